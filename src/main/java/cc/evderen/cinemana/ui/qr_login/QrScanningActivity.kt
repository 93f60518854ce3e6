package cc.evderen.cinemana.ui.qr_login

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import cc.evderen.cinemana.R
import cc.evderen.downloader.ActivityQrLoginBinding
import cc.evderen.downloader.LocaleManager

/**
 * The QR scanner of the TV login (activity_qr_login): it reads the code the TV shows and finishes with it
 * as "UserCode" (RESULT_OK), for the profile to approve with the signed-in account. The camera is a device
 * not rebuilt here: its stand-in is the code field under the view finder, where the code the camera would
 * read is entered.
 */
class QrScanningActivity : AppCompatActivity() {
    lateinit var binding: ActivityQrLoginBinding

    /** The app's language, as BaseBindingActivity's screens have it. */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.getInstance().createLocalizedContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qr_login)
        findViewById<View>(R.id.qr_code_use).setOnClickListener {
            val code = findViewById<EditText>(R.id.qr_code_input).text.toString().trim()
            if (code.isNotEmpty()) onCodeRead(code)
        }
    }

    /** What the scanner does with a read code: hands it back to the caller. */
    fun onCodeRead(userCode: String) {
        val intent = intent
        intent.putExtra("UserCode", userCode)
        setResult(RESULT_OK, intent)
        finish()
    }
}
