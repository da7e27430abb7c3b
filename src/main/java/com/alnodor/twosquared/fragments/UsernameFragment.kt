/*
 * Shows the signed-in id and either a read-only username view or a one-time setup form, depending
 * on whether a username is already stored in the shared preferences. With a stored name, the
 * fragment reads the user's username node in the Realtime Database once and overwrites it whenever
 * it is missing or different, so the preferences copy wins. In the setup form, a confirmation
 * dialog saves the trimmed name to preferences, then to the database, and then goes back. Both
 * layouts send taps on the id text to onClick, where five quick taps open a dialog that toggles
 * advanced logging or forces a Crashlytics upload.
 */
package com.alnodor.twosquared.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.crashlytics.android.Crashlytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.alnodor.twosquared.R
import com.alnodor.twosquared.activities.BaseActivity

class UsernameFragment : android.support.v4.app.Fragment(), View.OnClickListener {
    lateinit var rootView: View
    lateinit var userIdTextView: TextView
    private lateinit var usernameInput: EditText
    private lateinit var submitName: Button
    private var signedInId: String = ""
    var username: String = ""

    /**
     * Start time in milliseconds of the current tap streak, where 0 means no streak yet; together
     * with clickCount it drives the five-tap debug dialog in onClick.
     */
    private var lastClickTime: Long = 0
    private var clickCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // An empty stored username selects the setup layout below, and any non-empty value selects
        // the display layout.
        username = BaseActivity.prefs.getString("username", "")
        signedInId = BaseActivity.prefs.getString("signedinID", "")
        if(username != "") {
            rootView = inflater.inflate(R.layout.username_frag, container, false)

            userIdTextView = rootView.findViewById(R.id.userIdTextView)
            userIdTextView.text = signedInId

            val usernameTextView = rootView.findViewById<TextView>(R.id.usernameTextView)
            usernameTextView.text = username

            userIdTextView.setOnClickListener(this)

            // If the db version does not matched stored version, update db
            val currentFirebaseUser = FirebaseAuth.getInstance()
            val userId = currentFirebaseUser.uid

            // uid is null when no user is signed in to Firebase, and then the database sync is
            // skipped.
            if (userId != null) {
                BaseActivity.databaseRef.child("Users").child(userId).child("username").addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        // This is a single read rather than a persistent listener: the local name
                        // is written when the node is absent or when its string form differs, so a
                        // database "alex" against a local "Alex" triggers a write.
                        if(dataSnapshot.value == null) {
                            // The field doesn't yet exist in the db
                            BaseActivity.databaseRef.child("Users").child(userId).child("username").setValue(username)
                        } else {
                            // The field exist, check if the value matches
                            val dbUsername = dataSnapshot.value
                            if(dbUsername.toString() != username) {
                                // Out of sync, update db
                                BaseActivity.databaseRef.child("Users").child(userId).child("username").setValue(username)
                            }
                        }
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                    }
                })
            }

        } else {
            rootView = inflater.inflate(R.layout.setup_username_frag, container, false)

            usernameInput = rootView.findViewById(R.id.myUserNameInput)
            submitName = rootView.findViewById(R.id.submitmyNameBut)

            userIdTextView = rootView.findViewById(R.id.userIdTextView)
            userIdTextView.text = signedInId

            userIdTextView.setOnClickListener(this)

            submitName.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val builder = AlertDialog.Builder(v.context)
                    builder.setMessage("Set this as your username? This can not be changed")
                            .setPositiveButton("Yes") { dialog, which ->
                                Log.d("TESTING", "CLICK")
                                // Strips leading and trailing characters at or below a space, so "
                                // bob\n" becomes "bob" and an all-blank entry becomes "", which
                                // skips saving.
                                val name = usernameInput.text.toString().trim { it <= ' ' }
                                if(name != "") {
                                    // User has inputted a username, set that as their username.
                                    BaseActivity.prefsEditor.putString("username", name).apply()
                                    Log.d("USERNAME SET", BaseActivity.prefs.getString("currentUID", ""))

                                    // Now that we've saved the username, save it to the user's document in firebase
                                    val currentFirebaseUser = FirebaseAuth.getInstance()
                                    val userId = currentFirebaseUser.uid

                                    if (userId != null) {
                                        BaseActivity.databaseRef.child("Users").child(userId).child("username").setValue(name)
                                    } else {
                                        Toast.makeText(context, "Username cannot be set at this time, please try again later.", Toast.LENGTH_LONG).show()
                                    }
                                }
                                // Runs on every Yes, including when the trimmed name was empty;
                                // the !! throws if the fragment is no longer attached to an
                                // activity.
                                this@UsernameFragment.activity!!.onBackPressed()    // Send the user back to where they came from.
                            }
                            .setNegativeButton("No", null)
                    builder.create().show()
                }
            })
        }

        return rootView
    }

    override fun onClick(view: View) {
        val clickTime = System.currentTimeMillis()
        // A tap more than 3000 ms after the streak's first tap starts a new streak, because
        // lastClickTime is not moved on later taps; taps at 0, 500, 1200, 2000 and 2900 ms reach
        // 5, while a tap at 3100 ms after a start at 0 resets the count to 1.
        if(lastClickTime == 0L || clickTime - lastClickTime > 3000) {
            lastClickTime = clickTime
            clickCount = 1
        } else {
            clickCount++
        }

        // Only the exact fifth tap opens the dialog; a sixth tap in the same window makes
        // clickCount 6 and does nothing.
        if(clickCount == 5) {
            var builder = AlertDialog.Builder(this.activity)
            val inflater = this.activity?.layoutInflater
            val dialogView = inflater?.inflate(R.layout.debug_support_layout, null)
            val enableAdvLog = dialogView?.findViewById<Button>(R.id.advancedLogging)
            val forceSendLog = dialogView?.findViewById<Button>(R.id.forceSendLog)

            var didSettingOn = BaseActivity.prefs.getBoolean("Advanced Logging Enabled", false)

            // The label follows the in-memory BaseActivity.advancedLogging flag, not the
            // preference read just above.
            if(BaseActivity.advancedLogging) {
                enableAdvLog?.text = "Turn Off Advanced Logging"
            } else {
                enableAdvLog?.text = "Turn On Advanced Logging"
            }

            enableAdvLog?.setOnClickListener( object : View.OnClickListener {
                override fun onClick(v: View) {
                    var buttonPressed = (v as Button)
                    // Flips the flag through BaseActivity.setAdvancedLogging and swaps the label,
                    // so the next press reverses the change.
                    if (BaseActivity.advancedLogging) {
                        buttonPressed.text = "Turn On Advanced Logging"
                        BaseActivity.setAdvancedLogging(false)
                        Toast.makeText(this@UsernameFragment.context, "Advanced logging is now disabled", Toast.LENGTH_LONG).show()
                    } else {
                        buttonPressed.text = "Turn Off Advanced Logging"
                        BaseActivity.setAdvancedLogging(true)
                        Toast.makeText(this@UsernameFragment.context, "Advanced logging is now enabled", Toast.LENGTH_LONG).show()
                    }
                    didSettingOn = !didSettingOn
                }
            })

            forceSendLog?.setOnClickListener( object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Logging a non-fatal exception gives Crashlytics a report to upload; when
                    // advanced logging is on, the stored id and the Firebase uid are also set as
                    // custom keys.
                    Crashlytics.logException(Exception("Forcing Crashlytics logs to upload"))
                    if(BaseActivity.advancedLogging) {
                        Crashlytics.setString("UniqueId", BaseActivity.prefs.getString("signedinID", ""))
                        val currentFirebaseUser = FirebaseAuth.getInstance()
                        Crashlytics.setString("Firebase UID", currentFirebaseUser.uid)
                    }
                    Toast.makeText(this@UsernameFragment.context, "Successfully sent logs to dev!", Toast.LENGTH_LONG).show()
                }
            })

            builder.setView(dialogView)?.create()?.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
