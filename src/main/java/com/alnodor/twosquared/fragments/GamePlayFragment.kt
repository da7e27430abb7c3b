/*
 * Runs one round of a number-tapping game on four buttons. A lighting loop lights a random unlit
 * button with the next number, the player taps the numbers in order, and the round is lost on a
 * wrong tap or when all four buttons are lit at once. Each timed job (lighting, difficulty steps,
 * level transition, reward button, level banner) runs on its own HandlerThread and passes UI work
 * to the main thread with runOnUiThread, and quitting those threads in resetEverything is what
 * stops play. After a loss the player may watch a rewarded ad to revive, which restarts the saved
 * timers after a countdown; otherwise the game moves to the game-over screen, sometimes after an
 * interstitial ad.
 */
package com.alnodor.twosquared.fragments

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.SharedPreferences
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.crashlytics.android.Crashlytics
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.alnodor.twosquared.R
import com.alnodor.twosquared.activities.BaseActivity
import com.alnodor.twosquared.customClasses.GameButton
import com.alnodor.twosquared.customClasses.ThemeAssets
import com.alnodor.twosquared.themes.ThemeStyles

import java.util.ArrayList
import java.util.Random
import java.util.Timer
import java.util.TimerTask

/**
 * Listens for taps on the four game buttons and for rewarded-video events; the ad callbacks choose
 * between reviving the round and ending it.
 */
class GamePlayFragment : Fragment(), View.OnClickListener, RewardedVideoAdListener {
    lateinit var currentTheme: ThemeAssets
    /**
     * Level reached, from 1 to 3; it is passed to GameOverFragment.newInstance when the round
     * ends.
     */
    private var level: Int = 1
    /**
     * Counts lighting ticks and only ever increases; each new value is checked against
     * skiponenumbers and skiptwonumbers to decide whether a lit number jumps ahead.
     */
    private var tickCount: Int = 0
    /**
     * Number that was shown early by a skip; when nextNumber later reaches it, that tick lights
     * nothing so the number does not appear twice.
     */
    private var skipTarget: Int = 0
    /**
     * A new player is created in each onResume and stopped and released in each onPause; a loss
     * also stops it when audio is enabled.
     */
    private lateinit var backgroundMusic: MediaPlayer
    /**
     * Difficulty step read by increaseDifficulty; it takes the values 0 to 4 and 6 to 8, and 5 is
     * never assigned.
     */
    private var difficultyLevel: Int = 0
    private lateinit var gameButtons: ArrayList<GameButton>
    private lateinit var userPreferences: SharedPreferences
    private lateinit var rewardVideoAd: RewardedVideoAd
    private lateinit var postGameAd: InterstitialAd
    /**
     * A wrong tap is handled only while this is false.
     */
    private var inputLocked: Boolean = false
    /**
     * Set when consent is unknown for a request from the EEA or an unknown region; no interstitial
     * is loaded then, and restartGame can go straight to game over.
     */
    private var adRequestFailed: Boolean = false
    private var adShown: Boolean = false
    /**
     * Set by onRewarded or by the dialog's confirm path; once it is true, no second revive is
     * offered and restartGame skips the interstitial.
     */
    private var rewardEarned: Boolean = false
    private var gameEnded: Boolean = false
    /**
     * Enter and exit animations for the switch to the game-over screen.
     */
    private var slideInAnimation = android.R.anim.slide_in_left
    private var slideOutAnimation = android.R.anim.slide_out_right
    /**
     * Whether this game may offer a revive; onViewCreated flips the stored preference, so a revive
     * is offered on every other game.
     */
    private var canRevive: Boolean = true
    /**
     * Each timed job owns one HandlerThread. A thread that has quit cannot be started again, so
     * every restart builds new ones through newNamedThread.
     */
    private lateinit var mainGameHandlerThread: HandlerThread
    private lateinit var rewardHandlerThread: HandlerThread
    lateinit var resetEverythingHandlerThread: HandlerThread
    private lateinit var difficultyHandlerThread: HandlerThread
    private lateinit var thatWasEasyHandlerThread: HandlerThread
    lateinit var exitGameHandlerThread: HandlerThread
    /**
     * Handlers posting to the threads above; each must be rebuilt along with its thread, because a
     * quit looper takes no more work.
     */
    private lateinit var rewardHandler: Handler
    lateinit var difficultyHandler: Handler
    private lateinit var exitGameHandler: Handler
    private lateinit var resetEverythingHandler: Handler
    private lateinit var thatWasEasyHandler: Handler
    lateinit var mainGameHandler: Handler

    /**
     * Set by startNextLevel; only in hard mode does increaseDifficulty go past step 4.
     */
    private var hardMode: Boolean = false
    /**
     * Makes the second level change start level 3 instead of repeating level 2.
     */
    private var level2Started: Boolean = false
    /**
     * True until the first onResume has started the game loops.
     */
    private var startPending: Boolean = true
    /**
     * Set by onPause when a running game was stopped, so the next onResume revives it through the
     * countdown.
     */
    private var resumePending: Boolean = false
    /**
     * Set only when a full board ends the game with sound on; restartGame then releases that
     * sound's player before showing the interstitial.
     */
    private var wrongSoundPlayed = false
    /**
     * Set when the interstitial fails to load; together with adRequestFailed, it sends restartGame
     * straight to the game-over screen.
     */
    private var adDismissed: Boolean = false
    /**
     * Last number handed out in sequence; a normal tick increments it, a skip tick leaves it
     * unchanged.
     */
    private var nextNumber: Int = 0
    private var random = Random()

    /**
     * Tick counts at which the lit number jumps one ahead. With nextNumber 5 at tick 20, 7 is
     * shown, then 6, then the tick that would show 7 lights nothing, then 8.
     */
    private val skiponenumbers =  intArrayOf(20, 30, 40, 50, 80, 120, 150,
            490, 510, 530, 570)

    /**
     * Tick counts at which the lit number jumps two ahead. With nextNumber 5 at tick 60, 8 is
     * shown, then 6 and 7, and the tick that reaches 8 lights nothing.
     */
    private val skiptwonumbers =  intArrayOf(60, 100, 110, 130, 160, 180, 500,
            520, 540, 560)

    /**
     * Kept as a field so the countdown step can post itself again through countdownHandler.
     */
    private lateinit var countDownRunnable: Runnable

    /** The view made by onCreateView; support Fragment 28 has no requireView of its own. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView")

    /**
     * Called from the interstitial listener when loading fails; restartGame reads the flag.
     */
    fun setAdDismissed(dismissed: Boolean) {
        adDismissed = dismissed
    }

    /**
     * Resets the shared score to 0 for the new game and starts loading the rewarded ad early, so
     * it may be ready by the first loss.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Selection.selection = 0
        setRewardVideoAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val consentInformation = ConsentInformation.getInstance(context)
        var adRequest: AdRequest? = null


        // False means outside the EEA as far as the consent SDK knows; in that case ads are
        // requested as personalized even when no consent status is set.
        val isConsentRequired = consentInformation.isRequestLocationInEeaOrUnknown
        val status = ConsentInformation.getInstance(context).consentStatus

        val levelText: TextView = requireView().findViewById<TextView>(R.id.levelTextView)
        // The level banner stays hidden until resetGameBoard shows it between levels.
        levelText.visibility = View.INVISIBLE

        userPreferences = BaseActivity.prefs
        // Reads the stored flag and then writes its opposite. A game that may revive stores false
        // for the next one, and the next one stores true again.
        canRevive = userPreferences.getBoolean("CanRevive", true)
        if(canRevive){
            userPreferences.edit().putBoolean("CanRevive",false).apply()
        }else{
            userPreferences.edit().putBoolean("CanRevive",true).apply()
        }

        currentTheme = (activity as BaseActivity).currentTheme


        // Pauses the activity's player if it is playing, because this screen starts its own music
        // in onResume.
        val player = (activity as BaseActivity).player
        if (player != null) {
            if (player.isPlaying) {
                player.pause()
            }
        }
        Log.i("THEME", currentTheme.key)

        requireView().findViewById<GameButton>(R.id.button1).setOnClickListener(this)
        requireView().findViewById<GameButton>(R.id.button2).setOnClickListener(this)
        requireView().findViewById<GameButton>(R.id.button3).setOnClickListener(this)
        requireView().findViewById<GameButton>(R.id.button4).setOnClickListener(this)

        // The lighting loop picks a random index into this list, so the order only sets which view
        // matches which index.
        gameButtons = ArrayList(mutableListOf(requireView().findViewById<GameButton>(R.id.button1),
                requireView().findViewById<GameButton>(R.id.button2),
                requireView().findViewById<GameButton>(R.id.button3),
                requireView().findViewById<GameButton>(R.id.button4)))

        val gameButtonLabels = ArrayList<TextView>()

        for(button in gameButtons){
            gameButtonLabels.add(button.getTextView())
            // Buttons stay hidden until the start delay in onResume or the revive countdown shows
            // them.
            button.visibility = View.INVISIBLE
        }

        for (button in gameButtons){
            button.setCurrentTheme(currentTheme)
        }

        ThemeStyles.applyGameButtonTextSizes(currentTheme.key, gameButtons)
        // Text colours are applied to the labels for every theme except the one with this key.
        if(currentTheme.key != "common-northern") ThemeStyles.applyTextColors(currentTheme.key,gameButtonLabels)

        // Reward button: plays a sound if audio is on, adds 20 coins, floats the reward text 200
        // pixels up while fading it out over one second, plays the frame animation, and hides the
        // animation again after 4.8 seconds.
        requireView().findViewById<Button>(R.id.rewardButton).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(BaseActivity.prefs.getBoolean("AudioEnabled",true)){
                    try {
                        if (this@GamePlayFragment::mediaPlayer.isInitialized) mediaPlayer.release()
                        mediaPlayer = MediaPlayer.create(context, R.raw.gameplayreward)
                        mediaPlayer.start()

                    } catch (e: Exception) {
                        Crashlytics.logException(e)
                    }

                }

                (activity as BaseActivity).coinView.addCoins(20)
                val animationY = ObjectAnimator.ofFloat(requireView().findViewById<TextView>(R.id.rewardTextView),
                        "translationY",
                        -200f)
                val animationAlpha = ObjectAnimator.ofFloat(requireView().findViewById<TextView>(R.id.rewardTextView),
                        "alpha",
                        0f)
                animationAlpha.duration = 1000
                animationY.duration = 1000
                val animSet = AnimatorSet()
                animSet.playTogether(animationY,animationAlpha)
                requireView().findViewById<TextView>(R.id.rewardTextView).visibility = View.VISIBLE
                animSet.start()

                requireView().findViewById<ImageView>(R.id.rewardAnimationView)?.setLayerType(View.LAYER_TYPE_HARDWARE,null)
                requireView().findViewById<ImageView>(R.id.rewardAnimationView)?.visibility = View.VISIBLE
                (requireView().findViewById<ImageView>(R.id.rewardAnimationView)?.background as AnimationDrawable).start()

                // Timer runs on its own thread, so the view change goes through runOnUiThread, and
                // the view lookup tolerates a fragment that has lost its view.
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        try{
                            (this@GamePlayFragment.activity)?.runOnUiThread(object : Runnable{
                                override fun run() {
                                    this@GamePlayFragment.view?.findViewById<ImageView>(R.id.rewardAnimationView)?.visibility = View.GONE
                                }
                            })
                        }catch (e: Exception){
                            Crashlytics.logException(e)
                        }
                    }
                }, 4800)
                // Hides the tapped reward button at once, so one appearance pays out only once.
                v?.visibility = View.GONE
            }
        })

        // Reward, difficulty and level-change threads are started here so that the first onResume
        // can post to them.
        rewardHandlerThread = newNamedThread("rewardThread")
        rewardHandlerThread.start()
        rewardHandler = Handler(rewardHandlerThread.looper)

        difficultyHandlerThread = newNamedThread("difficultyThread")
        difficultyHandlerThread.start()
        difficultyHandler = Handler(difficultyHandlerThread.looper)

        thatWasEasyHandlerThread = newNamedThread("thatWasEasyThread")
        thatWasEasyHandlerThread.start()
        thatWasEasyHandler = Handler(difficultyHandlerThread.looper)

        // Premium users get no interstitial, so postGameAd stays uninitialized for them;
        // restartGame checks premium before it touches the ad.
        if(!BaseActivity.premium){

            postGameAd = InterstitialAd(context)
            Log.d("AD TEST", "adUnitID: ${postGameAd.adUnitId}")

            postGameAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID")

            setAdListener()

            // The npa extra asks for non-personalized ads when set to 1 and personalized ads when
            // set to 0.
            if (status == ConsentStatus.NON_PERSONALIZED) {
                val extras = Bundle()
                extras.putString("npa", "1")
                adRequest = AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
            } else if (status == ConsentStatus.PERSONALIZED || !isConsentRequired) {
                val extras = Bundle()
                extras.putString("npa", "0")

                adRequest = AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
            } else {
                Log.e("GamePlayFragment", "FAILED TO CREATE AD REQUEST")
                adRequestFailed = true
            }

            if (!adRequestFailed) {
                postGameAd.loadAd(adRequest)

            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Every thread built here logs its start and its quit under the given name.
     */
    private fun newNamedThread(name: String): HandlerThread{
        return LoggingHandlerThread(name, name)
    }

    private fun scheduleRewardChance(){
        // nextInt(100) gives 0 to 99, so values 0 to 32 (33 in 100) schedule a reward; the delay
        // is 30 to 59 seconds.
        val chance = random.nextInt(100)
        Log.i("GamePlayFragment", "Chance of getting a reward $chance")
        if( chance < 33){
            val rewardTime = random.nextInt(30)+30
            Log.i("GamePlayFragment", "Reward earned at $rewardTime")
            // The delay and start time are saved so that resetEverythingFromReward can post only
            // the time that is left if play is interrupted.
            rewardDelay = (rewardTime*1000).toLong()
            rewardStartTime = System.nanoTime()
            rewardHandler.postDelayed(object : Runnable {
                override fun run() {
                    Log.i("REWARDHANDLER", "RewardHandler Fired")
                    activity?.runOnUiThread(object : Runnable {
                        override fun run() {
                            Log.i("GamePlayFragment", "REWARD BUTTON VISIBLE")
                            (requireView().findViewById<Button>(R.id.rewardButton)).visibility = View.VISIBLE
                            val timer = Timer()
                            timer.schedule(object : TimerTask() {
                                override fun run() {
                                    activity?.runOnUiThread(object : Runnable {
                                        override fun run() {
                                            view?.findViewById<Button>(R.id.rewardButton)?.visibility = View.INVISIBLE
                                            Log.i("GamePlayFragment", "REWARD BUTTON INVISIBLE")
                                        }
                                    })
                                }
                            }, 10000)
                        }
                    })
                    // This one-shot job quits its own thread after firing; resetEverything also
                    // checks isAlive before quitting it.
                    rewardHandlerThread.quit()
                }
            }, rewardDelay)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_game_play, container, false)
    }

    /**
     * Hides the coin counter while playing, and onPause shows it again.
     */
    override fun onResume() {
        super.onResume()


        (activity as BaseActivity).coinView.visibility = View.INVISIBLE
        try {
            // A new looping player is made on every resume because onPause releases the old one;
            // volume 0 keeps it running silently when audio is off.
            backgroundMusic = MediaPlayer.create(context, R.raw.es_dirty_days_3_jan_chmelar)
            backgroundMusic.start()
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

        val audioEnabled = BaseActivity.prefs.getBoolean("AudioEnabled", true)
        Log.i("AUDIO", "AUDIO ENABLED?: $audioEnabled")

        if(this::backgroundMusic.isInitialized){
            if (audioEnabled) {
                backgroundMusic.setVolume(1.0f,1.0f)
            } else {
                backgroundMusic.setVolume(0f,0f)
            }
            backgroundMusic.isLooping = true
        }

        // onResume runs again after every pause, but the game loops are set up only on the first
        // resume. startPending is never set back to true. A game that onPause stopped mid-play
        // goes on after a 3, 2, 1 countdown, as after a revive.
        if(resumePending) {
            resumePending = false
            resetEverythingFromReward()
        }
        if(startPending) {
            // First start: the instruction text shows for 3 seconds, then the buttons appear. From
            // 4 seconds on, increaseDifficulty runs every 1.9 seconds, and the level change is set
            // for 61 seconds.
            requireView().findViewById<TextView>(R.id.tapButtonsTextView).visibility = View.VISIBLE
            mainGameHandlerThread = newNamedThread("MainGameThread")
            mainGameHandlerThread.start()
            mainGameHandler = Handler(mainGameHandlerThread.looper)
            scheduleRewardChance()
            mainGameHandler.postDelayed(object : Runnable {
                override fun run() {
                    Log.d("GamePlayFragment", "Game has started")

                    if(activity != null) {
                        activity!!.runOnUiThread(object : Runnable {
                            override fun run() {
                                try{
                                    view?.findViewById<TextView>(R.id.tapButtonsTextView)?.visibility = View.GONE
                                    for (button in gameButtons) {
                                        button.visibility = View.VISIBLE
                                    }
                                }catch (e: Exception){
                                    Crashlytics.logException(e)
                                }
                            }
                        })
                    }else{
                        Log.e("GamePlayFragment", "Activity has been destroyed")
                    }

                }
            }, 3000)

            // This loop is posted directly, so mainGameInterval keeps its -1 until
            // scheduleMainGameLoop is first used in hard mode.
            mainGameHandler.postDelayed(object : Runnable {
                override fun run() {
                    activity?.runOnUiThread(object : Runnable {
                        override fun run() {
                            increaseDifficulty()
                        }
                    })
                    // The runnable posts itself again to repeat; quitting mainGameHandlerThread is
                    // the only thing that ends it.
                    mainGameHandler.postDelayed(this, 1900)
                }
            },4000)
            scheduleThatWasEasyTask(61000)


            startPending = false
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("GamePlayFragment", "Destroyed")
    }

    /**
     * Called once per lighting tick on the main thread. If all four buttons are lit, the game is
     * lost. Otherwise a random button is tried, and a tick that picks a lit button lights nothing.
     */
    fun lightNextButton() {
        tickCount++
        if (gameButtons.all { it.buttonState == 1 } && !gameEnded) {
            // State 2 marks the failed board, and disabling the buttons stops any more taps from
            // counting.
            for (button in gameButtons) {
                button.buttonState = 2
                button.isEnabled = false
            }
            if(BaseActivity.prefs.getBoolean("AudioEnabled",true)){
                try {
                    backgroundMusic.stop()
                    if (this@GamePlayFragment::mediaPlayer.isInitialized) mediaPlayer.release()
                    mediaPlayer = MediaPlayer.create(context, R.raw.wrong_fail)
                    mediaPlayer.start()
                    wrongSoundPlayed = true
                } catch (e: Exception) {
                    Crashlytics.logException(e)
                }
            }

            // Quits every loop before the dialog or the game-over delay, so no lighting or level
            // change can run behind them.
            resetEverything()

            // A revive is offered only below 40 correct taps, before any reward has been earned,
            // and in a game where canRevive is true.
            if(Selection.selection < 40 && !rewardEarned && canRevive){
                val dialogBuilder = AlertDialog.Builder(context)
                val dialogView = layoutInflater.inflate(R.layout.custom_alert_layout,null)
                val confirmButton = dialogView.findViewById<Button>(R.id.dialogConfirmButton)
                val denyButton = dialogView.findViewById<Button>(R.id.dialogDenyButton)
                val textView = dialogView.findViewById<TextView>(R.id.dialogMessage)
                textView.text = "Watch an ad to continue?"
                val alertDialog = dialogBuilder.setCancelable(false).setView(dialogView).create()
                confirmButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // When the rewarded ad is shown, onRewardedVideoAdClosed decides what
                        // happens next; if it is not loaded, the game ends at once.
                        if (!adShown) {
                            if (rewardVideoAd.isLoaded) {
                                rewardVideoAd.show()
                            }else{
                                Toast.makeText(context, "Unable to display ad right now, please check your internet and try again", Toast.LENGTH_SHORT).show()
                                replaceWithGameOverFragment()
                            }
                            alertDialog.dismiss()
                        } else {
                            rewardEarned = true
                            resetEverythingFromReward()
                            alertDialog.dismiss()
                        }
                    }
                })

                denyButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        alertDialog.dismiss()
                        // The game-over path starts a second later, without holding up the screen.
                        Handler().postDelayed({ restartGame() }, 1000)
                    }
                })
                alertDialog.show()
            }else {
                goToGameOver()
            }
        } else {
            // Only an unlit button (state 0) takes a number; a tap resets a button to 0 so it can
            // be lit again.
            val currentButton = gameButtons.get(random.nextInt(gameButtons.size))
            if (currentButton.buttonState == 0) {
                //test for a skip incrememnt
                if (tickCount in skiponenumbers) {
                    Log.i("GamePlayFragment","skipped one")
                    skipTarget = nextNumber + 2
                    currentButton.buttonState = 1
                    // nextNumber is not moved, so the numbers in between still come on later
                    // ticks; the skiponenumbers example traces this.
                    currentButton.text = skipTarget.toString()
                } else if (tickCount in skiptwonumbers) {
                    Log.i("GamePlayFragment","skipped two")
                    skipTarget = nextNumber + 3
                    currentButton.buttonState = 1
                    currentButton.text = skipTarget.toString()

                } else {
                    Log.i("GamePlayFragment","skipped None")
                    // Example: nextNumber 7 becomes 8; if skipTarget is 8, that number was already
                    // shown, so the button stays unlit this tick.
                    nextNumber++
                    if (nextNumber != skipTarget) {
                        currentButton.buttonState = 1
                        currentButton.text = nextNumber.toString()
                    }
                }
            } else {
                Log.i("GamePlayFragment","Button is already lit AF")
            }
        }
    }

    /**
     * Each call moves one step and restarts the lighting loop at a shorter interval: 500, 400, 350
     * and then 300 ms. From the first start, these come at 4.0, 5.9, 7.8 and 9.7 seconds. After
     * step 4 nothing changes unless hardMode is set.
     */
    fun increaseDifficulty() {
        if (difficultyLevel == 0) {
            difficultyLevel = 1
            scheduleDifficultyLoopTask(500)
        } else if (difficultyLevel == 1) {
            scheduleDifficultyLoopTask(400)
            difficultyLevel = 2
        } else if (difficultyLevel == 2) {
            scheduleDifficultyLoopTask(350)
            difficultyLevel = 3
        } else if (difficultyLevel == 3) {
            scheduleDifficultyLoopTask(300)
            difficultyLevel = 4
        }else if (difficultyLevel == 4 && hardMode){
            // Switching the main loop to 5 seconds runs it at once, so the next call follows right
            // away: step 6 changes the interval to 250 ms and moves to step 7. Five seconds later,
            // step 7 sets 150 ms and step 8.
            scheduleDifficultyLoopTask(300)
            scheduleMainGameLoop(5000)
            difficultyLevel = 6

        }else if (difficultyLevel == 6 && hardMode){
            scheduleDifficultyLoopTask(250)
            difficultyLevel = 7

        }else if (difficultyLevel == 7  && hardMode){
            scheduleDifficultyLoopTask(150)
            difficultyLevel = 8

        }

        Log.i("GamePlayFragment", "DIFFICULTY IS NOW $difficultyLevel")
    }

    override fun onPause() {
        super.onPause()

        // stop and release must both run here, because onResume always creates a new player.
        // Quitting all threads keeps ticks from running while the screen is hidden; a game whose
        // lighting loop was still running is resumed by onResume.
        this.backgroundMusic.stop()
        backgroundMusic.release()
        // True only once the first start has finished and the lighting thread is still running,
        // which means a game is in progress and has not been lost.
        resumePending = !startPending && difficultyHandlerThread.isAlive
        resetEverything()
        (activity as BaseActivity).coinView.visibility = View.VISIBLE



    }

    /**
     * Taps on the game buttons. A tap is correct if the button is lit and its number is one more
     * or one less than the count of correct taps so far.
     */
    override fun onClick(v: View) {
        if(v is GameButton) {
            // With selection 3, a lit 4 or a lit 2 counts as correct. parseInt runs only for lit
            // buttons, whose text lightNextButton set to a number.
            if (v.buttonState == 1 && (Integer.parseInt(v.text.toString()) - Selection.selection == 1 || Integer.parseInt(v.text.toString()) - Selection.selection == -1)) {
                if(BaseActivity.prefs.getBoolean("AudioEnabled",true)) {
                    try {
                        if (this@GamePlayFragment::mediaPlayer.isInitialized) mediaPlayer.release()
                        mediaPlayer = MediaPlayer.create(context, R.raw.clic_blip)
                        mediaPlayer.start()
                    } catch (e: Exception) {
                        Crashlytics.logException(e)
                    }
                }
                // Unlighting the tapped button frees it for the lighting loop, and the count moves
                // on by one.
                v.buttonState = 0
                Selection.selection = Selection.selection+1

            } else {
                if (!inputLocked) {
                    if(BaseActivity.prefs.getBoolean("AudioEnabled",true)) {
                        try {
                            backgroundMusic.stop()
                            if (this@GamePlayFragment::mediaPlayer.isInitialized) mediaPlayer.release()
                            mediaPlayer = MediaPlayer.create(context, R.raw.wrong_fail)
                            mediaPlayer.start()

                        } catch (e: Exception) {
                            Crashlytics.logException(e)
                        }
                    }

                    // Only the wrongly tapped button is marked with state 2, but all four are
                    // disabled.
                    v.buttonState = 2
                    for(button in gameButtons){
                        button.isEnabled = false
                    }

                    Log.i("GamePlayFragment", "Wrong button pressed")

                    resetEverything()

                    // Same revive rule and dialog as in lightNextButton, but here deny calls
                    // restartGame without the one-second delay.
                    if(Selection.selection < 40 && !rewardEarned && canRevive){
                        val dialogBuilder = AlertDialog.Builder(context)
                        val dialogView = layoutInflater.inflate(R.layout.custom_alert_layout,null)
                        val confirmButton = dialogView.findViewById<Button>(R.id.dialogConfirmButton)
                        val denyButton = dialogView.findViewById<Button>(R.id.dialogDenyButton)
                        val textView = dialogView.findViewById<TextView>(R.id.dialogMessage)
                        textView.text = "Watch an ad to continue?"
                        val alertDialog = dialogBuilder.setCancelable(false).setView(dialogView).create()
                        confirmButton.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (!adShown) {
                                    if (rewardVideoAd.isLoaded) {
                                        rewardVideoAd.show()
                                    }else{
                                        Toast.makeText(context, "Unable to display ad right now, please check your internet and try again", Toast.LENGTH_SHORT).show()
                                        replaceWithGameOverFragment()
                                    }
                                    alertDialog.dismiss()
                                } else {
                                    rewardEarned = true
                                    resetEverythingFromReward()
                                    alertDialog.dismiss()
                                }
                            }
                        })
                        denyButton.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                alertDialog.dismiss()
                                restartGame()

                            }
                        })
                        alertDialog.show()

                    }else {
                        goToGameOver()
                    }
                }
            }
        }

    }

    /**
     * Level change: stops every loop, hides the buttons, shows the level banner and starts the
     * next level 3 seconds later. The delay and start time are saved so a revive can finish the
     * wait.
     */
    private fun resetGameBoard() {
        resetEverything()
        for(button in gameButtons){
            button.visibility = View.INVISIBLE
        }
        requireView().findViewById<TextView>(R.id.levelTextView).visibility = View.VISIBLE
        resetEverythingHandlerThread= HandlerThread("resetEverything")
        resetEverythingHandlerThread.start()
        resetEverythingHandler = Handler(resetEverythingHandlerThread.looper)
        resetDelay=3000
        resetStartTime = System.nanoTime()
        // The task quits its own thread after posting startNextLevel, so a revive sees it as done
        // once the delay has passed.
        resetEverythingHandler.postDelayed(object : TimerTask(){
            override fun run() {
                activity?.runOnUiThread(object : Runnable{
                    override fun run() {
                        startNextLevel()
                    }
                })
                resetEverythingHandlerThread.quit()
            }
        }, resetDelay)
    }

    /**
     * Builds new threads because resetGameBoard quit the old ones. Button states are not cleared
     * here, so buttons lit before the change stay lit.
     */
    private fun startNextLevel() {
        hardMode = true
        mainGameHandlerThread = newNamedThread("MainGameThread")
        mainGameHandlerThread.start()
        mainGameHandler = Handler(mainGameHandlerThread.looper)
        rewardHandlerThread = newNamedThread("rewardThread")
        rewardHandlerThread.start()
        rewardHandler = Handler(rewardHandlerThread.looper)
        difficultyHandlerThread = newNamedThread("difficultyThread")
        difficultyHandlerThread.start()
        difficultyHandler = Handler(difficultyHandlerThread.looper)
        thatWasEasyHandlerThread = newNamedThread("thatWasEasyThread")
        thatWasEasyHandlerThread.start()
        thatWasEasyHandler = Handler(difficultyHandlerThread.looper)

        requireView().findViewById<TextView>(R.id.levelTextView).visibility = View.INVISIBLE
        for (button in gameButtons) {
            button.visibility = View.VISIBLE
        }

        if(!level2Started){
            level = 2
            // The banner was made visible by resetGameBoard before this runs, so the text set here
            // is what the following level change shows.
            requireView().findViewById<TextView>(R.id.levelTextView).text = "Level 3"

            difficultyLevel = 3

            Log.i("GamePlayFragment", "STARTING LEVEL 2")
            // increaseDifficulty starts here at step 3, and the main loop runs it at once. Within
            // moments the 750 ms rate becomes 300 ms and the step becomes 4; two seconds later
            // hard mode takes it through steps 6, 7 and 8.
            scheduleDifficultyLoopTask(750)
            scheduleMainGameLoop(2000)

            // After 50 seconds resetGameBoard runs again, and this time the else branch below
            // starts level 3.
            scheduleThatWasEasyTask(50000)

            level2Started = true
        }else{
            level = 3
            Log.i("GamePlayFragment", "STARTING LEVEL 3")
            // At step 8 increaseDifficulty changes nothing more, and no main loop or level change
            // is scheduled, so level 3 lights a button every 100 ms until the game is lost.
            difficultyLevel = 8
            scheduleDifficultyLoopTask(100)
        }

    }

    /**
     * Ends the game. Premium users, or a game whose interstitial request was skipped and whose
     * load has failed, go straight to the game-over screen. Otherwise the interstitial is shown if
     * it has loaded, and its onAdClosed opens the game-over screen.
     */
    fun restartGame(){

        if((adRequestFailed && adDismissed) || BaseActivity.premium){
            replaceWithGameOverFragment()
        }else{

            // A revived game never shows the interstitial.
            if (postGameAd.adUnitId == null || rewardEarned) {

                replaceWithGameOverFragment()

            } else {
                if (postGameAd.isLoaded) {
                    if (wrongSoundPlayed && this::mediaPlayer.isInitialized) mediaPlayer.release()
                    postGameAd.show()

                } else {

                    replaceWithGameOverFragment()

                }
            }
        }

        // The game-over screen compares this game's score with the stored high score, then saves
        // and sends the new one.
    }

    /**
     * Stops all play by quitting each job's thread, which drops its pending tasks. The
     * isInitialized checks are needed because these are lateinit fields that may not be set yet.
     */
    private fun resetEverything(){

        if(this::mainGameHandlerThread.isInitialized && mainGameHandlerThread.isAlive) {
            mainGameHandlerThread.quit()
        }
        if(this::thatWasEasyHandlerThread.isInitialized && thatWasEasyHandlerThread.isAlive) {
            thatWasEasyHandlerThread.quit()
        }

        if(this::difficultyHandlerThread.isInitialized && difficultyHandlerThread.isAlive) {
            difficultyHandlerThread.quit()
        }
        if (this::resetEverythingHandlerThread.isInitialized && resetEverythingHandlerThread.isAlive) {
            resetEverythingHandlerThread.quit()
        }
        if (this::rewardHandlerThread.isInitialized && rewardHandlerThread.isAlive) {
            rewardHandlerThread.quit()

        }
    }

    //this repeatedly lights up buttons at the given rate.
    private fun scheduleDifficultyLoopTask(delay: Long) {
        // The rate and start time are saved so a revive can restart the lighting at the same rate.
        difficultyInterval = delay
        difficultyStartTime = System.nanoTime()
        // Clearing first keeps only one lighting loop running; the new loop lights a button at
        // once and then repeats every delay ms.
        difficultyHandler.removeCallbacksAndMessages(null)
        difficultyHandler.post(object : Runnable {

            override fun run() {

                activity?.runOnUiThread(object : Runnable {
                    override fun run() {
                    lightNextButton()

                    }
                })

                difficultyHandler.postDelayed(this, delay)
            }
        })
    }

    private fun scheduleMainGameLoop(delay: Long) {
        // Runs increaseDifficulty at once and then every delay ms. Any earlier loop on this
        // handler, including the 1.9-second loop, is removed first.
        mainGameInterval = delay
        mainGameStartTime = System.nanoTime()
        mainGameHandler.removeCallbacksAndMessages(null)
        mainGameHandler.post(object : Runnable {

            override fun run() {
                Log.i("MainGameThread", "Executed! will fire again in $delay milliseconds")
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        increaseDifficulty()

                    }
                })

                mainGameHandler.postDelayed(this, delay)
            }
        })
    }

    //this one starts the transition to the next level after the given delay
    private fun scheduleThatWasEasyTask(delay: Long) {
        // Unlike the loops above, this waits the full delay before it runs, once, so a revive can
        // post just the time that is left.
        thatWasEasyInterval = delay
        thatWasEasyStartTime = System.nanoTime()
        thatWasEasyHandler.removeCallbacksAndMessages(null)
        thatWasEasyHandler.postDelayed(object : Runnable {

            override fun run() {

                activity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        resetGameBoard()
                    }
                })
            }
        },delay)
    }

    private fun goToGameOver(){
        // Waits 3 seconds after a loss that offers no revive, so the failed board stays on screen,
        // and then runs restartGame on the main thread.
        exitGameHandlerThread = newNamedThread("exitGameThread")
        exitGameHandlerThread.start()
        exitGameHandler = Handler(exitGameHandlerThread.looper)
        exitGameHandler.postDelayed(object : TimerTask(){
            override fun run() {
                activity?.runOnUiThread(object : Runnable{
                    override fun run() {
                        restartGame()
                    }
                })
                exitGameHandlerThread.quit()
            }
        }, 3000)
    }

    private fun replaceWithGameOverFragment() {
        // Replaces this screen in fragment_container and adds the change to the back stack,
        // passing the level reached.
        val gameOverFragment = GameOverFragment.newInstance(level)
        fragmentManager
                ?.beginTransaction()
                ?.setCustomAnimations(slideInAnimation, slideOutAnimation)
                ?.addToBackStack(null)
                ?.replace(R.id.fragment_container, gameOverFragment)
                ?.commit()
    }

    private fun setAdListener() {
        postGameAd.setAdListener(object : AdListener() {

            override fun onAdLoaded() {
            }

            override fun onAdOpened() {
            }

            // Marks the failed load so restartGame can skip the interstitial.
            override fun onAdFailedToLoad(i: Int) {
                setAdDismissed(true)
            }

            // After the interstitial closes, the game-over screen follows.
            override fun onAdClosed() {
                replaceWithGameOverFragment()
            }

            override fun onAdLeftApplication() {
            }
        })
    }

    private lateinit var mediaPlayer: MediaPlayer
    
    /**
     * HandlerThread that logs when its looper starts and when it is asked to quit; label and
     * thread name are both the name passed to newNamedThread.
     */
    internal class LoggingHandlerThread(val label: String, threadName: String) : HandlerThread(threadName){
        override fun run() {
            Log.i("HandlerThread", "$label has run")
            super.run()
        }

        override fun quit(): Boolean {
            Log.i("HandlerThread", "$label has quit")
            return super.quit()
        }


    }

    private fun setRewardVideoAd() {
        // Gets the rewarded ad instance, registers this fragment as its listener and starts
        // loading.
        rewardVideoAd = MobileAds.getRewardedVideoAdInstance(context)
        rewardVideoAd.setRewardedVideoAdListener(this)
        rewardVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build())
    }

    /**
     * If onRewarded fired before closing, the game revives through the countdown; otherwise the
     * game ends as after a denied revive.
     */
    override fun onRewardedVideoAdClosed() {
        if (rewardEarned) {
            resetEverythingFromReward()
        } else {
            restartGame()
        }
    }

    override fun onRewardedVideoAdLoaded() {
        Log.d("Reward Ad loading", "Ad loaded!")
    }

    override fun onRewarded(rewardItem: RewardItem) {
        rewardEarned = true
    }

    override fun onRewardedVideoAdFailedToLoad(i: Int) {
        Log.d("Reward Ad loading", "Ad failed loaded! $i")
    }

    /**
     * Revives play after a reward or a pause. It builds new threads, counts down 3, 2, 1 with the
     * buttons hidden, then clears the board and restarts the loops, posting each timed job only
     * for the time it had left.
     */
    private fun resetEverythingFromReward() {

        mainGameHandlerThread = newNamedThread("MainGameThread")
        mainGameHandlerThread.start()
        mainGameHandler = Handler(mainGameHandlerThread.looper)
        rewardHandlerThread = newNamedThread("rewardThread")
        rewardHandlerThread.start()
        rewardHandler = Handler(rewardHandlerThread.looper)
        difficultyHandlerThread = newNamedThread("difficultyThread")
        difficultyHandlerThread.start()
        difficultyHandler = Handler(difficultyHandlerThread.looper)
        thatWasEasyHandlerThread = newNamedThread("thatWasEasyThread")
        thatWasEasyHandlerThread.start()
        thatWasEasyHandler = Handler(difficultyHandlerThread.looper)

        resetEverythingHandlerThread = HandlerThread("resetEverything")
        resetEverythingHandlerThread.start()
        resetEverythingHandler = Handler(resetEverythingHandlerThread.looper)
        // The count sits in a one-element array so the runnable can change it.
        val countdown = intArrayOf(3)
        requireView().findViewById<TextView>(R.id.CountDownTimer).text = countdown[0].toString()
        requireView().findViewById<TextView>(R.id.CountDownTimer).visibility = View.VISIBLE
        for (button in gameButtons) {
            button.visibility = View.INVISIBLE
        }

        val countdownThread = HandlerThread("countdownThread")
        countdownThread.start()
        val countdownHandler = Handler(countdownThread.looper)
        countDownRunnable = object : Runnable {

            override fun run() {
                // After one, two and three seconds the count is 2, 1 and then 0; at 0 play
                // restarts.
                countdown[0]--

                if (activity != null) {
                    if (countdown[0] == 0) {
                        countdownThread.quit()
                        // The next tick lights selection + 1, the number the player needs next.
                        // Example: after 12 correct taps it lights 13.
                        nextNumber = Selection.selection
                        activity!!.runOnUiThread(object : Runnable{
                            override fun run() {
                                requireView().findViewById<TextView>(R.id.CountDownTimer).visibility = View.GONE
                                for(button in gameButtons){
                                    button.visibility = View.VISIBLE
                                    // Every button goes back to unlit and enabled, which clears
                                    // the failed board.
                                    button.buttonState = 0
                                    button.isEnabled = true
                                }

                                // Default difficulty loop: one second later, and then every 1.9
                                // seconds. The call to scheduleMainGameLoop below removes it when
                                // a timed main loop still had time left.
                                mainGameHandler.postDelayed(object : Runnable{
                                    override fun run() {
                                        activity?.runOnUiThread(object : Runnable {
                                            override fun run() {
                                                increaseDifficulty()
                                            }
                                        })
                                        mainGameHandler.postDelayed(this, 1900)
                                    }
                                }, 1000)

                                // Each pending task is rescheduled only when its remaining time is
                                // positive. Tasks that were never scheduled have -1 values, so
                                // they compute negative and are skipped. The lighting loop repeats,
                                // so it restarts at its own interval.
                                val mainGameNext = mainGameInterval - (System.nanoTime()-mainGameStartTime)/1000000

                                // Elapsed time is measured from the last scheduleMainGameLoop
                                // call. Example: a 5000 ms loop set 3200 ms ago gives 1800, and
                                // the loop runs at once and then repeats every 1800 ms. A loop set
                                // 12 s ago gives a negative value, so the 1.9-second loop stays.
                                if(mainGameNext>0){
                                    scheduleMainGameLoop(mainGameNext)
                                }

                                val thatWasEasyNext = thatWasEasyInterval - (System.nanoTime()-thatWasEasyStartTime)/1000000

                                // Example: the first level change, set for 61000 ms, with a loss
                                // at 40 s and 3 s of countdown, leaves 18000 ms, so the level
                                // changes 18 seconds after play resumes.
                                if(thatWasEasyNext>0){
                                    scheduleThatWasEasyTask(thatWasEasyNext)
                                }

                                // This keeps the last lighting rate, so the revived game goes on
                                // at the speed it had reached.
                                if (difficultyInterval > 0){
                                    scheduleDifficultyLoopTask(difficultyInterval)
                                }

                                val resetNext = resetDelay - (System.nanoTime()-resetStartTime)/1000000
                                // This only applies when play stopped during the 3-second level
                                // banner; startNextLevel then runs once the rest of that wait has
                                // passed.
                                if (resetNext>0){
                                    resetEverythingHandler.postDelayed(object : TimerTask() {
                                        override fun run() {
                                            (this@GamePlayFragment.activity)?.runOnUiThread(object : Runnable {
                                                override fun run() {
                                                    startNextLevel()

                                                }
                                            })
                                            resetEverythingHandlerThread.quit()
                                        }
                                    }, resetNext)
                                }

                                val rewardNext = rewardDelay - (System.nanoTime()-rewardStartTime)/1000000
                                // The reward button is posted again only if its random delay had
                                // not yet passed; once it has fired, the remaining time is
                                // negative.
                                if (rewardNext>0){
                                    rewardHandler.postDelayed(object : Runnable {
                                        override fun run() {
                                            Log.i("REWARDHANDLER", "RewardHanlder Fired")
                                            activity?.runOnUiThread(object : Runnable {
                                                override fun run() {
                                                    Log.i("GamePlayFragment", "REWARD BUTTON VISIBLE")
                                                    (requireView().findViewById<Button>(R.id.rewardButton)).visibility = View.VISIBLE
                                                    val timer = Timer()
                                                    timer.schedule(object : TimerTask() {
                                                        override fun run() {
                                                            activity?.runOnUiThread(object : Runnable {
                                                                override fun run() {
                                                                    view?.findViewById<Button>(R.id.rewardButton)?.visibility = View.INVISIBLE
                                                                    Log.i("GamePlayFragment", "REWARD BUTTON INVISIBLE")
                                                                }
                                                            })
                                                        }
                                                    }, 10000)
                                                }
                                            })
                                            rewardHandlerThread.quit()
                                        }
                                    }, rewardNext)
                                }


                            }
                        })
                    } else {
                        activity!!.runOnUiThread(object : Runnable {
                            override fun run() {
                                requireView().findViewById<TextView>(R.id.CountDownTimer).text = countdown[0].toString()
                            }
                        })
                        // Each step posts the next one a second later until the count reaches 0.
                        countdownHandler.postDelayed(countDownRunnable, 1000)
                    }
                }
            }
        }
        // The first step comes one second after 3 is shown.
        countdownHandler.postDelayed(countDownRunnable, 1000)

    }

    override fun onRewardedVideoAdOpened() {
    }

    override fun onRewardedVideoStarted() {
    }

    override fun onRewardedVideoCompleted() {
    }

    override fun onRewardedVideoAdLeftApplication() {
    }

    companion object

    /**
     * Each start time is a System.nanoTime reading and each interval or delay is in milliseconds.
     * A pair is written together when its job is scheduled and is read only by the countdown in
     * resetEverythingFromReward.
     */
    private var mainGameStartTime: Long = -1
    private var mainGameInterval: Long = -1
    private var thatWasEasyStartTime: Long = -1
    private var thatWasEasyInterval: Long = -1
    private var difficultyStartTime: Long = -1
    private var difficultyInterval: Long = -1
    private var resetStartTime: Long = -1
    private var resetDelay: Long = -1
    private var rewardStartTime: Long = -1
    private var rewardDelay: Long = -1

}
