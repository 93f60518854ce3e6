/*
 * Outcome request client: sendOutcome hands the outcomes/measure path, the JSON body, and an a1
 * built from the client and handler to x0.c.
 */
package cc.evderen.downloader

import com.onesignal.a1
import com.onesignal.b1
import com.onesignal.x0
import org.json.JSONObject

class OneSignalOutcomeRequest(client: ApiClient) :
  OutcomeEventsClient(client) {

  override fun sendOutcome(jsonBody: JSONObject?, responseHandler: ApiResponseHandler) {
    val createUrl =  "outcomes/measure"
    val apiClient = this.client as b1
    x0.c(createUrl, jsonBody, a1(apiClient, responseHandler))
  }
}
