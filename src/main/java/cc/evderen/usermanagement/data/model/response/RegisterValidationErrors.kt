package cc.evderen.usermanagement.data.model.response

// Holds no data; the accessors below always throw.
class RegisterValidationErrors {
    val username:List<String>
        get()=throw NullPointerException()
    val email:List<String>
        get()=throw NullPointerException()
    val password:List<String>
        get()=throw NullPointerException()
    val confirmPassword:List<String>
        get()=throw NullPointerException()

    override fun hashCode(): Int = throw NullPointerException()
}
