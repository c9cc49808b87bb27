/*
 * The activity hosts the navigation graph and coordinates Google sign-in with Firebase
 * authentication, account deletion, the ads layout and auto sync. onCreate wires it all: setupAuth
 * builds the sign-in client and registers the auth-state listener, which hands the last Google
 * account to the view model and may start auto sync. Two result launchers share the same sign-in
 * intent, one ending in Firebase sign-in, the other in re-authentication and user deletion. A
 * status flow from viewModelBase() is collected in three places, driving noAds, disabling auto
 * sync and gating sync. Network listening runs between onResume and onPause.
 */
package pl.weldevo.notepad.home

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import c.h.m.g0
import c.h.m.w
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.x
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import j.a.a_2
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pl.weldevo.notepad.R
import pl.weldevo.notepad.databinding.ActivityHomeBinding
import pl.weldevo.notepad.utils.SharedPreferencesHelper
import pl.weldevo.notepad.utils.extensions.hide
import pl.weldevo.notepad.utils.extensions.show
import pl.weldevo.notepad.utils.extensions.showToast
import pl.weldevo.notepad.utils.network.NetworkManager

@AndroidEntryPoint
class HomeActivity : BaseActivity(),
    NavController.OnDestinationChangedListener {

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    val viewModel: HomeActivityViewModel by viewModels()

    private var googleSignInClient: GoogleSignInClient? = null


    private var firebaseAuth: FirebaseAuth? = null
    // One listener object, so that onDestroy removes from the app-wide FirebaseAuth what was added.
    private val authStateListener = FirebaseAuth.AuthStateListener { onAuthStateChanged(it) }
    /**
     * Mirrors the latest status value collected in setAnalytics; until the first emission it stays
     * false, so showAdsIfAllowed can show the layout before any status is known.
     */
    private var noAds = false
    private var binding: ActivityHomeBinding? = null


    /**
     * Launchers are registered as fields because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        handleLoginResult(result)
    }
    /**
     * Takes the same sign-in intent as login, but its result is used to re-authenticate the
     * current Firebase user before the deletion step.
     */
    private val deleteAccountLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        reauthenticateAndDelete(result)
    }

    /**
     * Turns the sign-in result into an account and token for firebaseAuthWithGoogle; an
     * ApiException from getResult only produces the retry toast.
     */
    private fun handleLoginResult(result: ActivityResult) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)

        try {
            // Only ApiException is caught, so a null from either !! here or below throws past this
            // handler.
            val account = task.getResult(ApiException::class.java)!!
            a_2.a("firebaseAuthWithGoogle:%s", account.r0())
            val idToken = account.s0()!!
            firebaseAuthWithGoogle(account, idToken)
        } catch (e: ApiException) {
            showToast(
                this,
                getString(R.string.error_try_again)
            )
            a_2.a("Google sign in failed $e")
        }
    }


    /**
     * The first false status only sets this flag; every later false status disables auto sync. For
     * emissions false, true, false: the first sets the flag, true is ignored, the third calls
     * disableAutoSyncIfActive. Being an instance field, it starts false again whenever the
     * activity is recreated.
     */
    private var adsRequested =
        false


    /**
     * Re-authenticates the current Firebase user with the token from a fresh Google sign-in;
     * onUserDeleted runs only after that succeeds. With no current user the ?. chain does nothing
     * and no toast appears.
     */
    private fun reauthenticateAndDelete(result: ActivityResult) {
        val task: Task<GoogleSignInAccount> =
            GoogleSignIn.getSignedInAccountFromIntent(result.data)


        try {
            val account = task.getResult(ApiException::class.java)!!
            a_2.a("firebaseAuthWithGoogle:%s", account.r0())

            val user = firebaseAuth?.currentUser

            user?.reauthenticate(
                x.a(account.s0(), null)
            )?.addOnSuccessListener { onUserDeleted(it) }
                ?.addOnFailureListener(this) {
                    showToast(
                        this,
                        getString(R.string.error_try_again)
                    )
                }
        } catch (e: ApiException) {
            showToast(
                this,
                getString(R.string.error_try_again)
            )

            a_2.a("Google sign in failed $e")
        }
    }

    /**
     * The re-authentication result is ignored; the toast picks the success or retry string from
     * task.q() on the task chained on the current user.
     */
    private fun onUserDeleted(unused: Void?) {
        firebaseAuth?.currentUser?.m0()?.addOnCompleteListener(this) { task ->
            showToast(
                this,
                getString(
                    if (task.q()) R.string.deleted_user_success else R.string.error_try_again
                )
            )
        }
    }

    /**
     * Collects in lifecycleScope without a started check, so noAds keeps updating until the
     * activity is destroyed, even while it is stopped.
     */
    private fun setAnalytics() {
        if ("normal" == "normal") {
            lifecycleScope.launch {
                viewModelBase()
                    .getStatusFlow()
                    .collectLatest { state ->
                        noAds = state
                    }
            }
        }
    }

    /**
     * Looked up on every access rather than cached; the !! requires nav_host_fragment in the
     * inflated layout, so it is usable only after setContentView.
     */
    private val navController: NavController
        get() {
            val navHostFragment: Fragment? = supportFragmentManager.findFragmentById(
                R.id.nav_host_fragment
            )
            return navHostFragment!!.findNavController()
        }

    /**
     * Sets GONE directly on the binding, so the ads layout also gives up its space.
     */
    fun hideAdsLayout() {
        binding?.adsLayout?.visibility = View.GONE
    }

    private fun setAutoSyncListener() {
        // launchWhenStarted pauses this collection while the activity is stopped and resumes it on
        // start, unlike the collector in setAnalytics.
        lifecycleScope.launchWhenStarted {
            viewModelBase()
                .getStatusFlow()
                .collectLatest { state ->
                    a_2.a(" no ads %s", state.toString())
                    // the first "ads allowed" status is only remembered, later ones stop auto sync
                    if (!state) {
                        if (adsRequested) viewModel.disableAutoSyncIfActive()
                        else
                            adsRequested = true
                    }
                }
        }
    }

    /**
     * Must run before startSignIn, startDeleteAccount or any callback, since they read
     * googleSignInClient and firebaseAuth; onCreate calls it early for that reason.
     */
    private fun setupAuth() {
        googleSignInClient = GoogleSignIn.getClient(
            this, getSignInOptions()
        )
        firebaseAuth = FirebaseAuth.getInstance()
        firebaseAuth!!.addAuthStateListener(authStateListener)
    }


    /**
     * For a signed-in Firebase user, pairs the last Google account on the device with the view
     * model and tries auto sync; a signed-out state changes nothing here.
     */
    private fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
        a_2.a(firebaseAuth.toString())
        if (firebaseAuth.currentUser != null) {
            val account = GoogleSignIn.getLastSignedInAccount(
                this
            )
            if (account != null) {
                viewModel.setGoogleSignInAccount(account)
                setupAutoSync(account)
            } else a_2.a("acc nulll")
        }
    }

    /**
     * Reads only the first status value. Sync is attempted when that value is true and the network
     * check returns true; false or null from the check shows the no-internet toast instead.
     */
    private fun setupAutoSync(account: GoogleSignInAccount) {
        lifecycleScope.launch {
            if (viewModelBase()
                    .getStatusFlow()
                    .first()
            ) {
                if (true == viewModel.isNetworkAvailable()) {
                    viewModel.performAutoSyncIfEnabled(account)
                } else {

                    showToast(
                        this@HomeActivity,
                        getString(R.string.no_internet)
                    )
                }
            }
        }

    }


    /**
     * The drive.file scope makes sign-in ask for access to files the app creates or opens in
     * Drive, on top of the base options.
     */
    private fun getSignInOptions(): GoogleSignInOptions {
        return GoogleSignInOptions.Builder(
            GoogleSignInOptions.z
        )
            .d("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .b()
            .requestScopes(Scope("https://www.googleapis.com/auth/drive.file"))
            .build()
    }


    /**
     * If setupAuth has not built the client yet, a retry toast is shown instead of launching.
     */
    fun startSignIn() {
        val signInIntent = googleSignInClient?.signInIntent
        if (signInIntent != null) {
            loginLauncher.launch(
                signInIntent
            )
        } else {
            showToast(
                this,
                getString(R.string.error_try_again)
            )

        }
    }

    /**
     * The listener is bound to this activity, so Play services drops it when the activity stops
     * and a late completion is not delivered.
     */
    private fun firebaseAuthWithGoogle(
        account: GoogleSignInAccount,
        idToken: String
    ) {
        val credential = x.a(idToken, null)
        firebaseAuth?.signInWithCredential(
            credential
        )?.addOnCompleteListener(this) { onFirebaseSignIn(account, it) }
    }

    /**
     * task.result is read only in the success branch; on failure the exception text is shown to
     * the user and passed to a_2.a.
     */
    private fun onFirebaseSignIn(
        account: GoogleSignInAccount,
        task: Task<AuthResult>
    ) {
        if (task.q()) {
            viewModel.setGoogleSignInAccount(account)
            showToast(
                this,
                getString(R.string.logged_toast)
            )

            val additionalUserInfo = task.result.additionalUserInfo
            a_2.a(additionalUserInfo?.isNewUser.toString())

        } else {
            showToast(
                this,
                "signInWithCredential:failure ${task.exception}"
            )
            a_2.a("signInWithCredential:failure ${task.exception}")
        }
    }

    /**
     * The view model's account is cleared here because onAuthStateChanged ignores the signed-out
     * state.
     */
    fun signOut() {
        firebaseAuth?.i()
        viewModel.setGoogleSignInAccount(null)
    }

    /**
     * Deletion goes through a new sign-in so re-authentication gets a fresh Google token.
     */
    fun startDeleteAccount() {
        val signInIntent = googleSignInClient?.signInIntent
        if (signInIntent != null) {
            deleteAccountLauncher.launch(
                signInIntent
            )
        } else {
            showToast(
                this,
                getString(R.string.error_try_again)
            )
        }
    }

    /**
     * Shows the layout and returns true only while noAds is false; otherwise visibility is left
     * unchanged and false is returned.
     */
    fun showAdsIfAllowed(): Boolean {
        if (!noAds) {
            binding?.adsLayout?.visibility = View.VISIBLE
            return true
        }
        return false
    }

    override fun hideAds() {
        a_2.a("hideAds")
        binding?.adsLayout?.hide()
    }

    override fun showAds() {
        a_2.a("showAds")
        binding?.adsLayout?.show()
    }

    /**
     * Every destination except add_edit_note_fragment gets a transparent status bar; on that
     * fragment the current colour is left as is.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        if (destination.id != R.id.add_edit_note_fragment) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
        }
    }


    /**
     * The binding must be set before navController and the window calls, since both need the
     * inflated root; setupAuth runs before the status collectors start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding?.root ?: throw IllegalStateException("binding not initialized"))

        w.A0(binding!!.root, null)

        a_2.a("created")

        setupAuth()
        h.a.a.i.d_2.b(this)
        g0(window, binding!!.root).a(true)
        WindowCompat.setDecorFitsSystemWindows(window, true)
        viewModel.initRoomIfNeeded()
        navController.addOnDestinationChangedListener(this)
        setAnalytics()
        setAutoSyncListener()

        // Increments on every onCreate, so a recreation after a configuration change also counts
        // as a launch.
        sharedPreferencesHelper.launchCount = sharedPreferencesHelper.launchCount + 1L
        a_2.a("${AppCompatDelegate.getDefaultNightMode()} night mode")
        // The previous mode is logged, then dark mode is forced for the whole app whatever was
        // set.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)


    }

    override fun onPause() {
        super.onPause()
        // An IllegalArgumentException from the manager is recorded in Crashlytics instead of
        // crashing the pause.
        try {
            networkManager.stopListening()
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Listening runs only between resume and pause; the same exception is recorded rather
            // than thrown.
            networkManager.startListening()
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        firebaseAuth?.removeAuthStateListener(authStateListener)
        super.onDestroy()
    }

}
