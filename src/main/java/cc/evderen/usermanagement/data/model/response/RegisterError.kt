package cc.evderen.usermanagement.data.model.response

import java.io.Serializable

// Holds no data; the accessors below always throw.
class RegisterError:Serializable {
    val details:List<ErrorDetails>
        get()=throw NullPointerException()

    override fun hashCode(): Int = throw NullPointerException()
}
