/*
 * Stores per-account user fields through manager and mirrors each one in an RxJava BehaviorSubject
 * so changes can be observed. The getters read manager on every call and return a default for a
 * missing or blank value. The save methods write manager first and then push the value into the
 * field's subject, which the retrieve…Subject methods create lazily under the instance lock.
 * saveAccount and removeAccount wrap the base lifecycle: after a save every subject is seeded or
 * refreshed from the stored data, and after a removal every subject reference is dropped so the
 * next lookup builds a new one. The Rx variants wait until subscription and then run on the io
 * scheduler.
 */
package cc.evderen.usermanagement.data.model

import android.content.Context
import cc.evderen.downloader.AccountScheme
import io.reactivex.BackpressureStrategy
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.Callable

/**
 * Mirrors each stored user field in a BehaviorSubject so callers can observe changes. The store is
 * the source of truth, and a subject only holds what was read or saved through this class.
 */
abstract class UserScheme(context: Context) : AccountScheme(context) {

    /**
     * Each subject stays null until a retrieve method, initializeSubjects or a save creates it,
     * and clearSubjects sets it back to null. The fields are public and read without the lock, so
     * reading one directly can give null where the matching retrieve method would have built the
     * subject.
     */
    var accessTokenSubject: BehaviorSubject<String>? = null
    var emailSubject: BehaviorSubject<String>? = null
    var firstNameSubject: BehaviorSubject<String>? = null
    var idSubject: BehaviorSubject<String>? = null
    var lastNameSubject: BehaviorSubject<String>? = null
    /**
     * This is the only Int subject; the stored form is text, and the loginStateId getter and
     * saveLoginStateId convert between the two.
     */
    var loginStateIdSubject: BehaviorSubject<Int>? = null
    var pictureLargeSubject: BehaviorSubject<String>? = null
    var pictureSmallSubject: BehaviorSubject<String>? = null
    var refreshTimeSubject: BehaviorSubject<String>? = null
    var refreshTokenSubject: BehaviorSubject<String>? = null
    var tokenTypeSubject: BehaviorSubject<String>? = null
    var userNameSubject: BehaviorSubject<String>? = null

    // Drops every cached subject so they are rebuilt for the next account
    fun clearSubjects(): Completable {
        // defer plus fromAction means nothing is cleared until subscription, and each subscription
        // clears again. With no subscribeOn, the work runs on the subscribing thread.
        return Completable.defer(Callable {
            Completable.fromAction(Action {
                // Subjects are dropped but not completed. An observer already subscribed stays on
                // the old subject and gets nothing pushed to its replacement; only a new
                // subscription, such as through an observeRx method, reaches the new one.
                idSubject?.let { idSubject = null }
                userNameSubject?.let { userNameSubject = null }
                firstNameSubject?.let { firstNameSubject = null }
                lastNameSubject?.let { lastNameSubject = null }
                emailSubject?.let { emailSubject = null }
                accessTokenSubject?.let { accessTokenSubject = null }
                tokenTypeSubject?.let { tokenTypeSubject = null }
                refreshTokenSubject?.let { refreshTokenSubject = null }
                refreshTimeSubject?.let { refreshTimeSubject = null }
                pictureSmallSubject?.let { pictureSmallSubject = null }
                pictureLargeSubject?.let { pictureLargeSubject = null }
                loginStateIdSubject?.let { loginStateIdSubject = null }
            })
        })
    }

    /**
     * Reads manager on every access and caches nothing. A null or blank stored value gives the
     * default: "" or "  " returns DEFAULT_ACCESS_TOKEN, while " abc" is returned unchanged, with
     * no trimming.
     */
    open val accessToken: String
        get() {
            val account = retrieveAccount()
            val accessTokenTmp = manager.getUserData(account, UserConstants.KEY_ACCESS_TOKEN)
            return when {
                (accessTokenTmp == null || accessTokenTmp.isNullOrBlank()) -> UserConstants.DEFAULT_ACCESS_TOKEN
                else -> accessTokenTmp
            }
        }

    /**
     * Same lookup rule as accessToken, under KEY_EMAIL, with DEFAULT_EMAIL as the fallback.
     */
    open val email: String get() {
        val account = retrieveAccount()
        val emailTmp = manager.getUserData(account, UserConstants.KEY_EMAIL)
        return when {
            (emailTmp == null || emailTmp.isNullOrBlank()) -> UserConstants.DEFAULT_EMAIL
            else -> emailTmp
        }
    }

    open val firstName: String get() {
        val account = retrieveAccount()
        val firstNameTmp = manager.getUserData(account, UserConstants.KEY_FIRST_NAME)
        return when {
            (firstNameTmp == null || firstNameTmp.isNullOrBlank()) -> UserConstants.DEFAULT_FIRST_NAME
            else -> firstNameTmp
        }
    }

    /**
     * Blank ids fall back to DEFAULT_ID, so callers cannot tell a stored blank from a missing
     * entry.
     */
    open val id: String get() {
        val account = retrieveAccount()
        val idTmp = manager.getUserData(account, UserConstants.KEY_ID)
        return when {
            (idTmp == null || idTmp.isNullOrBlank()) -> UserConstants.DEFAULT_ID
            else -> idTmp
        }
    }

    open val lastName: String get() {
        val account = retrieveAccount()
        val lastNameTmp = manager.getUserData(account, UserConstants.KEY_LAST_NAME)
        return when {
            (lastNameTmp == null || lastNameTmp.isNullOrBlank()) -> UserConstants.DEFAULT_LAST_NAME
            else -> lastNameTmp
        }
    }

    /**
     * A non-blank value goes through toInt, which throws NumberFormatException unless it is a
     * plain decimal integer: "7" gives 7, while "7 " or "x" throws. Values written by
     * saveLoginStateId round-trip, since -2 is stored as "-2".
     */
    open val loginStateId: Int get() {
        val account = retrieveAccount()
        val loginStateIdTmp = manager.getUserData(account, UserConstants.KEY_LOGIN_STATE_ID)
        return when {
            (loginStateIdTmp == null || loginStateIdTmp.isNullOrBlank()) -> UserConstants.DEFAULT_LOGIN_STATE_ID
            else -> loginStateIdTmp.toInt()
        }
    }

    open val pictureLarge: String get() {
        val account = retrieveAccount()
        val pictureLargeTmp = manager.getUserData(account, UserConstants.KEY_PICTURE_LARGE)
        return when {
            (pictureLargeTmp == null || pictureLargeTmp.isNullOrBlank()) -> UserConstants.DEFAULT_PICTURE_LARGE
            else -> pictureLargeTmp
        }
    }

    open val pictureSmall: String get() {
        val account = retrieveAccount()
        val pictureSmallTmp = manager.getUserData(account, UserConstants.KEY_PICTURE_SMALL)
        return when {
            (pictureSmallTmp == null || pictureSmallTmp.isNullOrBlank()) -> UserConstants.DEFAULT_PICTURE_SMALL
            else -> pictureSmallTmp
        }
    }

    /**
     * The refresh time is kept and returned as text; no parsing happens here.
     */
    open val refreshTime: String get() {
        val account = retrieveAccount()
        val refreshTimeTmp = manager.getUserData(account, UserConstants.KEY_REFRESH_TIME)
        return when {
            (refreshTimeTmp == null || refreshTimeTmp.isNullOrBlank()) -> UserConstants.DEFAULT_REFRESH_TIME
            else -> refreshTimeTmp
        }
    }

    open val refreshToken: String get() {
        val account = retrieveAccount()
        val refreshTokenTmp = manager.getUserData(account, UserConstants.KEY_REFRESH_TOKEN)
        return when {
            (refreshTokenTmp == null || refreshTokenTmp.isNullOrBlank()) -> UserConstants.DEFAULT_REFRESH_TOKEN
            else -> refreshTokenTmp
        }
    }

    open val tokenType: String get() {
        val account = retrieveAccount()
        val tokenTypeTmp = manager.getUserData(account, UserConstants.KEY_TOKEN_TYPE)
        return when {
            (tokenTypeTmp == null || tokenTypeTmp.isNullOrBlank()) -> UserConstants.DEFAULT_TOKEN_TYPE
            else -> tokenTypeTmp
        }
    }

    open val userName: String get() {
        val account = retrieveAccount()
        val userNameTmp = manager.getUserData(account, UserConstants.KEY_USER_NAME)
        return when {
            (userNameTmp == null || userNameTmp.isNullOrBlank()) -> UserConstants.DEFAULT_USER_NAME
            else -> userNameTmp
        }
    }

    // Creates each missing subject from the stored value, or pushes the stored value into an existing one
    fun initializeSubjects(): Completable {
        // fromAction runs the body at each subscription, on the subscribing thread. One run calls
        // all twelve getters, and each getter looks up the account and reads manager on its own.
        return Completable.fromAction(Action {
            when {
                // An existing subject gets onNext even when the value has not changed.
                // BehaviorSubject does not filter repeats, so its observers see the same id again
                // after an account with the same stored id is saved.
                idSubject == null -> idSubject = BehaviorSubject.createDefault(id)
                else -> idSubject?.onNext(id)
            }
            when {
                userNameSubject == null -> userNameSubject = BehaviorSubject.createDefault(userName)
                else -> userNameSubject?.onNext(userName)
            }
            when {
                firstNameSubject == null -> firstNameSubject = BehaviorSubject.createDefault(firstName)
                else -> firstNameSubject?.onNext(firstName)
            }
            when {
                lastNameSubject == null -> lastNameSubject = BehaviorSubject.createDefault(lastName)
                else -> lastNameSubject?.onNext(lastName)
            }
            when {
                emailSubject == null -> emailSubject = BehaviorSubject.createDefault(email)
                else -> emailSubject?.onNext(email)
            }
            when {
                accessTokenSubject == null -> accessTokenSubject = BehaviorSubject.createDefault(accessToken)
                else -> accessTokenSubject?.onNext(accessToken)
            }
            when {
                tokenTypeSubject == null -> tokenTypeSubject = BehaviorSubject.createDefault(tokenType)
                else -> tokenTypeSubject?.onNext(tokenType)
            }
            when {
                refreshTokenSubject == null -> refreshTokenSubject = BehaviorSubject.createDefault(refreshToken)
                else -> refreshTokenSubject?.onNext(refreshToken)
            }
            when {
                refreshTimeSubject == null -> refreshTimeSubject = BehaviorSubject.createDefault(refreshTime)
                else -> refreshTimeSubject?.onNext(refreshTime)
            }
            when {
                pictureSmallSubject == null -> pictureSmallSubject = BehaviorSubject.createDefault(pictureSmall)
                else -> pictureSmallSubject?.onNext(pictureSmall)
            }
            when {
                pictureLargeSubject == null -> pictureLargeSubject = BehaviorSubject.createDefault(pictureLarge)
                else -> pictureLargeSubject?.onNext(pictureLarge)
            }
            when {
                // loginStateId is read last. A non-numeric stored value therefore throws only
                // after the eleven String subjects have already been set or updated, and the
                // Completable then ends with that error.
                loginStateIdSubject == null -> loginStateIdSubject = BehaviorSubject.createDefault(loginStateId)
                else -> loginStateIdSubject?.onNext(loginStateId)
            }
        })
    }

    open fun observeRxFirstName(): Observable<String> {
        // defer looks the subject up at subscribe time, not when observeRxFirstName is called, so
        // a subscription made after clearSubjects gets the rebuilt subject.
        return Observable.defer(Callable {
            // Converting to a Flowable and back returns an Observable that is not the subject
            // itself, so callers cannot push values into it. It still emits the subject's current
            // value first, if it has one, and then each later onNext.
            retrieveFirstNameSubject()
                    .toFlowable(BackpressureStrategy.LATEST)
                    .toObservable()
        })
                .subscribeOn(Schedulers.io())
    }

    open fun observeRxLastName(): Observable<String> {
        return Observable.defer(Callable {
            retrieveLastNameSubject()
                    .toFlowable(BackpressureStrategy.LATEST)
                    .toObservable()
        })
                .subscribeOn(Schedulers.io())
    }

    /**
     * If the subject was created while there was no account, it has no value, and this stream
     * emits nothing until a save or initializeSubjects pushes one.
     */
    open fun observeRxLoginStateId(): Observable<Int> {
        return Observable.defer(Callable {
            retrieveLoginStateIdSubject()
                    .toFlowable(BackpressureStrategy.LATEST)
                    .toObservable()
        })
                .subscribeOn(Schedulers.io())
    }

    open fun observeRxPictureLarge(): Observable<String> {
        return Observable.defer(Callable {
            retrievePictureLargeSubject()
                    .toFlowable(BackpressureStrategy.LATEST)
                    .toObservable()
        })
                .subscribeOn(Schedulers.io())
    }

    /**
     * Same deferred lookup and threading as observeRxFirstName, applied to the small picture
     * subject.
     */
    open fun observeRxPictureSmall(): Observable<String> {
        return Observable.defer(Callable {
            retrievePictureSmallSubject()
                    .toFlowable(BackpressureStrategy.LATEST)
                    .toObservable()
        })
                .subscribeOn(Schedulers.io())
    }

    /**
     * andThen subscribes to clearSubjects only after the base removal completes. If the removal
     * errors, the subjects keep their last values.
     */
    override fun removeAccount(): Completable = super.removeAccount().andThen(clearSubjects())

    // Lazily creates the subject: empty without an account, seeded from the stored value otherwise
    @Synchronized
    fun retrieveAccessTokenSubject(): BehaviorSubject<String> {
        // @Synchronized takes the instance lock, which all retrieve methods share, so two threads
        // cannot both see null and install different subjects. The account is looked up on every
        // call but only decides how a missing subject is built; an existing one is returned as it
        // is.
        val account = retrieveNullableAccount()
        when {
            accessTokenSubject == null -> when {
                // With no account, the new subject has no value, so observers wait for a save or
                // initializeSubjects. With an account, it starts with the getter's result, which
                // may be a default.
                account == null -> accessTokenSubject = BehaviorSubject.create()
                else -> accessTokenSubject = BehaviorSubject.createDefault(accessToken)
            }
        }
        // The field was just set or was already non-null under the lock; requireNotNull narrows it
        // to the non-null type and throws IllegalArgumentException if it is null.
        return requireNotNull(accessTokenSubject)
    }

    @Synchronized
    fun retrieveEmailSubject(): BehaviorSubject<String> {
        val account = retrieveNullableAccount()
        when {
            emailSubject == null -> when {
                account == null -> emailSubject = BehaviorSubject.create()
                else -> emailSubject = BehaviorSubject.createDefault(email)
            }
        }
        return requireNotNull(emailSubject)
    }

    @Synchronized
    fun retrieveFirstNameSubject(): BehaviorSubject<String> {
        val account = retrieveNullableAccount()
        when {
            firstNameSubject == null -> when {
                account == null -> firstNameSubject = BehaviorSubject.create()
                else -> firstNameSubject = BehaviorSubject.createDefault(firstName)
            }
        }
        return requireNotNull(firstNameSubject)
    }

    @Synchronized
    fun retrieveIdSubject(): BehaviorSubject<String> {
        val account = retrieveNullableAccount()
        when {
            idSubject == null -> when {
                account == null -> idSubject = BehaviorSubject.create()
                else -> idSubject = BehaviorSubject.createDefault(id)
            }
        }
        return requireNotNull(idSubject)
    }

    @Synchronized
    fun retrieveLastNameSubject(): BehaviorSubject<String> {
        val account = retrieveNullableAccount()
        when {
            lastNameSubject == null -> when {
                account == null -> lastNameSubject = BehaviorSubject.create()
                else -> lastNameSubject = BehaviorSubject.createDefault(lastName)
            }
        }
        return requireNotNull(lastNameSubject)
    }

    @Synchronized
    fun retrieveLoginStateIdSubject(): BehaviorSubject<Int> {
        // Same creation rule as the other retrieve methods, but seeding reads loginStateId. A
        // non-numeric stored value makes this throw when it creates the subject with an account
        // present.
        val account = retrieveNullableAccount()
        when {
            loginStateIdSubject == null -> when {
                account == null -> loginStateIdSubject = BehaviorSubject.create()
                else -> loginStateIdSubject = BehaviorSubject.createDefault(loginStateId)
            }
        }
        return requireNotNull(loginStateIdSubject)
    }

    @Synchronized
    fun retrievePictureLargeSubject(): BehaviorSubject<String> {
        val account = retrieveNullableAccount()
        when {
            pictureLargeSubject == null -> when {
                account == null -> pictureLargeSubject = BehaviorSubject.create()
                else -> pictureLargeSubject = BehaviorSubject.createDefault(pictureLarge)
            }
        }
        return requireNotNull(pictureLargeSubject)
    }

    @Synchronized
    fun retrievePictureSmallSubject(): BehaviorSubject<String> {
        val account = retrieveNullableAccount()
        when {
            pictureSmallSubject == null -> when {
                account == null -> pictureSmallSubject = BehaviorSubject.create()
                else -> pictureSmallSubject = BehaviorSubject.createDefault(pictureSmall)
            }
        }
        return requireNotNull(pictureSmallSubject)
    }

    @Synchronized
    fun retrieveRefreshTimeSubject(): BehaviorSubject<String> {
        val account = retrieveNullableAccount()
        when {
            refreshTimeSubject == null -> when {
                account == null -> refreshTimeSubject = BehaviorSubject.create()
                else -> refreshTimeSubject = BehaviorSubject.createDefault(refreshTime)
            }
        }
        return requireNotNull(refreshTimeSubject)
    }

    @Synchronized
    fun retrieveRefreshTokenSubject(): BehaviorSubject<String> {
        val account = retrieveNullableAccount()
        when {
            refreshTokenSubject == null -> when {
                account == null -> refreshTokenSubject = BehaviorSubject.create()
                else -> refreshTokenSubject = BehaviorSubject.createDefault(refreshToken)
            }
        }
        return requireNotNull(refreshTokenSubject)
    }

    @Synchronized
    fun retrieveTokenTypeSubject(): BehaviorSubject<String> {
        val account = retrieveNullableAccount()
        when {
            tokenTypeSubject == null -> when {
                account == null -> tokenTypeSubject = BehaviorSubject.create()
                else -> tokenTypeSubject = BehaviorSubject.createDefault(tokenType)
            }
        }
        return requireNotNull(tokenTypeSubject)
    }

    @Synchronized
    fun retrieveUserNameSubject(): BehaviorSubject<String> {
        val account = retrieveNullableAccount()
        when {
            userNameSubject == null -> when {
                account == null -> userNameSubject = BehaviorSubject.create()
                else -> userNameSubject = BehaviorSubject.createDefault(userName)
            }
        }
        return requireNotNull(userNameSubject)
    }

    /**
     * manager is written before the emission, so an observer that reacts by reading accessToken
     * already sees the new value. The subject gets the raw argument: saving "" emits "" while the
     * getter then returns DEFAULT_ACCESS_TOKEN.
     */
    open fun saveAccessToken(accessToken: String) {
        val account = retrieveAccount()
        manager.setUserData(account, UserConstants.KEY_ACCESS_TOKEN, accessToken)
        // If the subject did not exist, it is created here seeded from the value just written and
        // then receives the same value again through onNext. No observer can be attached yet, so
        // only one value is ever seen.
        retrieveAccessTokenSubject().onNext(accessToken)
    }

    /**
     * initializeSubjects runs only after the base save completes, so the subjects reflect the new
     * account's stored data. Existing subjects get onNext rather than being replaced, so current
     * observers see the new account's values.
     */
    override fun saveAccount(name: String): Completable {
        return super.saveAccount(name)
                .andThen(initializeSubjects())
    }

    open fun saveEmail(email: String) {
        val account = retrieveAccount()
        manager.setUserData(account, UserConstants.KEY_EMAIL, email)
        retrieveEmailSubject().onNext(email)
    }

    open fun saveFirstName(firstName: String) {
        val account = retrieveAccount()
        manager.setUserData(account, UserConstants.KEY_FIRST_NAME, firstName)
        retrieveFirstNameSubject().onNext(firstName)
    }

    open fun saveId(id: String) {
        val account = retrieveAccount()
        manager.setUserData(account, UserConstants.KEY_ID, id)
        retrieveIdSubject().onNext(id)
    }

    open fun saveLastName(lastName: String) {
        val account = retrieveAccount()
        manager.setUserData(account, UserConstants.KEY_LAST_NAME, lastName)
        retrieveLastNameSubject().onNext(lastName)
    }

    /**
     * The Int is stored through toString so that the getter's toInt reads back the same number: 0
     * is stored as "0" and read as 0.
     */
    open fun saveLoginStateId(loginStateId: Int) {
        val account = retrieveAccount()
        manager.setUserData(account, UserConstants.KEY_LOGIN_STATE_ID, loginStateId.toString())
        retrieveLoginStateIdSubject().onNext(loginStateId)
    }

    open fun savePictureLarge(pictureLarge: String) {
        val account = retrieveAccount()
        manager.setUserData(account, UserConstants.KEY_PICTURE_LARGE, pictureLarge)
        retrievePictureLargeSubject().onNext(pictureLarge)
    }

    open fun savePictureSmall(pictureSmall: String) {
        val account = retrieveAccount()
        manager.setUserData(account, UserConstants.KEY_PICTURE_SMALL, pictureSmall)
        retrievePictureSmallSubject().onNext(pictureSmall)
    }

    open fun saveRefreshTime(refreshTime: String) {
        val account = retrieveAccount()
        manager.setUserData(account, UserConstants.KEY_REFRESH_TIME, refreshTime)
        retrieveRefreshTimeSubject().onNext(refreshTime)
    }

    open fun saveRefreshToken(refreshToken: String) {
        val account = retrieveAccount()
        manager.setUserData(account, UserConstants.KEY_REFRESH_TOKEN, refreshToken)
        retrieveRefreshTokenSubject().onNext(refreshToken)
    }

    /**
     * Nothing is written until subscription, and each subscription writes again. fromAction turns
     * anything thrown by saveAccessToken into onError on the returned Completable, and subscribeOn
     * runs both the write and the onNext on the io scheduler.
     */
    open fun saveRxAccessToken(accessToken: String): Completable {
        return Completable.defer(Callable {
            Completable.fromAction(Action {
                saveAccessToken(accessToken)
            })
        }).subscribeOn(Schedulers.io())
    }

    open fun saveRxEmail(email: String): Completable {
        return Completable.defer(Callable {
            Completable.fromAction(Action {
                saveEmail(email)
            })
        }).subscribeOn(Schedulers.io())
    }

    open fun saveRxFirstName(firstName: String): Completable {
        return Completable.defer(Callable {
            Completable.fromAction(Action {
                saveFirstName(firstName)
            })
        }).subscribeOn(Schedulers.io())
    }

    open fun saveRxId(id: String): Completable {
        return Completable.defer(Callable {
            Completable.fromAction(Action {
                saveId(id)
            })
        }).subscribeOn(Schedulers.io())
    }

    open fun saveRxLastName(lastName: String): Completable {
        return Completable.defer(Callable {
            Completable.fromAction(Action {
                saveLastName(lastName)
            })
        })
                .subscribeOn(Schedulers.io())
    }

    /**
     * Observers of the login state receive this value on the io thread that runs the save, not on
     * the thread that subscribed.
     */
    open fun saveRxLoginStateId(loginStateId: Int): Completable {
        return Completable.defer(Callable {
            Completable.fromAction(Action {
                saveLoginStateId(loginStateId)
            })
        }).subscribeOn(Schedulers.io())
    }

    open fun saveRxPictureLarge(pictureLarge: String): Completable {
        return Completable.defer(Callable {
            Completable.fromAction(Action {
                savePictureLarge(pictureLarge)
            })
        })
                .subscribeOn(Schedulers.io())
    }

    open fun saveRxPictureSmall(pictureSmall: String): Completable {
        return Completable.defer(Callable {
            Completable.fromAction(Action {
                savePictureSmall(pictureSmall)
            })
        })
                .subscribeOn(Schedulers.io())
    }

    /**
     * The time string is stored and emitted exactly as given; no format is checked.
     */
    open fun saveRxRefreshTime(refreshTime: String): Completable {
        return Completable.defer(Callable {
            Completable.fromAction(Action {
                saveRefreshTime(refreshTime)
            })
        })
                .subscribeOn(Schedulers.io())
    }

    open fun saveRxRefreshToken(refreshToken: String): Completable {
        return Completable.defer(Callable {
            Completable.fromAction(Action {
                saveRefreshToken(refreshToken)
            })
        })
                .subscribeOn(Schedulers.io())
    }

    open fun saveRxTokenType(tokenType: String): Completable {
        return Completable.defer(Callable {
            Completable.fromAction(Action {
                saveTokenType(tokenType)
            })
        }).subscribeOn(Schedulers.io())
    }

    open fun saveRxUserName(userName: String): Completable {
        return Completable.defer(Callable {
            Completable.fromAction(Action {
                saveUserName(userName)
            })
        })
                .subscribeOn(Schedulers.io())
    }

    /**
     * Same order as the other saves: write under KEY_TOKEN_TYPE, then emit the raw argument.
     */
    open fun saveTokenType(tokenType: String) {
        val account = retrieveAccount()
        manager.setUserData(account, UserConstants.KEY_TOKEN_TYPE, tokenType)
        retrieveTokenTypeSubject().onNext(tokenType)
    }

    /**
     * A blank userName is stored and emitted as given, while the userName getter afterwards
     * returns DEFAULT_USER_NAME.
     */
    open fun saveUserName(userName: String) {
        val account = retrieveAccount()
        manager.setUserData(account, UserConstants.KEY_USER_NAME, userName)
        retrieveUserNameSubject().onNext(userName)
    }
}
