package cc.evderen.usermanagement.data.model.response

// The messages per field that the server names; a field it does not name stays null.
class RegisterValidationErrors {
    val username:List<String>? = null
    val email:List<String>? = null
    val password:List<String>? = null
    val confirmPassword:List<String>? = null

    override fun hashCode(): Int = super.hashCode()
}
