/*
 * Ends a round by rewarding, recording and showing the score, then lets the player go to another
 * screen. newInstance stores the star rating in the arguments, and onCreate reads it and credits
 * coins from the shared Selection.selection score. onViewCreated compares that score with the
 * stored HighScore and saves a new best locally, and also to the database for signed-in
 * non-premium users. It then shows the score, career high and rating, appends background unlocks,
 * themes the four buttons, and wires each button to replace fragment_container with another
 * fragment on the back stack.
 */
package com.alnodor.twosquared.fragments

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.alnodor.twosquared.R
import com.alnodor.twosquared.Resources
import com.alnodor.twosquared.activities.BaseActivity
import com.alnodor.twosquared.customClasses.GameOverShortRectButtons
import com.alnodor.twosquared.customClasses.GameOverSquareButtons
import com.alnodor.twosquared.customClasses.GameRatingView
import com.alnodor.twosquared.customClasses.ThemeAssets
import com.alnodor.twosquared.themes.ThemeStyles
import com.google.firebase.auth.FirebaseAuth

/**
 * Expects a BaseActivity host: onCreate, onViewCreated and the main menu button all cast activity
 * to it, and the cast throws for any other host.
 */
class GameOverFragment  : Fragment() {
    /**
     * Star rating from the arguments; it is null until onCreate sets it, and onViewCreated
     * requires it.
     */
    private var rating: Int? = null
    /**
     * Assigned from the host activity partway through onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentTheme: ThemeAssets
    /**
     * Platform slide animations, used as enter and exit by all four navigation transactions.
     */
    val enterAnim = android.R.anim.slide_in_left
    val exitAnim = android.R.anim.slide_out_right

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The "rating" key must match newInstance. Without arguments, rating stays null and
            // rating!! in onViewCreated throws.
            rating = it.getInt("rating")
        }

        // Coins are won once per game over, not again each time Back shows this screen.
        // Integer division gives 5 coins per full 10 points. For example, 37 gives (37 / 10) * 5 =
        // 15, and any score below 10 gives 0.
        val coinsWon = (Selection.selection/10)*5

        (activity as BaseActivity).getCoinView().addCoins(coinsWon)

    }

    /**
     * Inflates without attaching, because the fragment manager adds the returned view to the
     * container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_game_over, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Shared through BaseActivity, these prefs keep the high score and unlocked backgrounds
        // from one game to the next.
        val sharePref = BaseActivity.prefs

        // Defaults to 0 when nothing is stored, so any positive score is a new best in the first
        // game, and a score of 0 never writes.
        val highScore = sharePref.getInt("HighScore", 0)

        // highScore keeps the value read before this write, so the career-high text and the unlock
        // checks below compare against the previous best. Example: stored 120 and score 160 saves
        // 160, and since 120 < 150 <= 160, rare-neon is unlocked.
        if (Selection.selection > highScore) {
            sharePref.edit().putInt("HighScore", Selection.selection).apply()
            // uid is null when no user is signed in; the new best then stays only in local prefs
            // and a toast tells the user.
            val userId = FirebaseAuth.getInstance().uid
            if (userId != null) {
                // Premium users' best scores are saved locally but are not written to the database
                // here.
                if (!BaseActivity.premium) {
                    // setValue replaces whatever is stored at Users/<uid>/score with the new best.
                    BaseActivity.databaseRef.child("Users").child(userId).child("score").setValue(Selection.selection)
                }
            } else {
                Toast.makeText(context, "Unable to update score at this time, please try again later", Toast.LENGTH_LONG).show()
            }
        }


        val highScoreView = view.findViewById<TextView>(Resources.id.careerHighTextView)
        // maxOf is needed because highScore holds the old value; with stored 120 and score 160 it
        // shows 160.
        highScoreView.setText("Career High: ${maxOf(highScore, Selection.selection)}")

        val scoreView = view.findViewById<TextView>(Resources.id.scoreTextView)
        scoreView.setText("${Selection.selection}")

        val ratingView = view.findViewById<GameRatingView>(Resources.id.gameRatingView2)
        // Throws if the fragment was made without newInstance, because rating then stays null.
        ratingView.setRating(rating!!)


        val textView = TextView(context)

        // The two animators run together for 1000 ms, moving a newly created TextView up 200 px
        // while fading it to fully transparent.
        val animation1Y = ObjectAnimator.ofFloat(textView, "translationY", -200f)


        val alphaAnimation =
            ObjectAnimator.ofFloat(textView, "alpha", 0f)

        alphaAnimation.duration = 1000L
        animation1Y.duration = 1000L



        val animationSet = AnimatorSet()
        animationSet.playTogether(animation1Y, alphaAnimation)


        textView.visibility = View.VISIBLE
        animationSet.start()


        // Must run before the theme branch and applyTextColors below, since both read
        // currentTheme.
        currentTheme = (activity as BaseActivity).currentTheme


        // Unlocks are kept as one "|"-separated string, appended to the stored value or to
        // "common-northern" if none exists: rare-neon at the first score of 150, epic-panther at
        // the first score of 300.
        if (highScore < 150 && Selection.selection >= 150) {
            // If onViewCreated runs again after Back with Selection.selection unchanged, the new
            // best is already saved, so these appends and the database write do not repeat.
            val existingPack = sharePref.getString("unlockedBackground", "common-northern")
            sharePref.edit().putString("unlockedBackground", existingPack + "|rare-neon").apply()
        }
        if (highScore < 300 && Selection.selection >= 300) {
            val existingPack = sharePref.getString("unlockedBackground", "common-northern")
            sharePref.edit().putString("unlockedBackground", existingPack + "|epic-panther").apply()
        }

        // Button labels in the order main menu, ranking, play again, message; the list goes with
        // the theme key to ThemeStyles.applyTextColors after the labels are set.
        val textViews = arrayListOf<TextView>(
            view.findViewById<GameOverSquareButtons>(Resources.id.mainMenuButton).textView,
            view.findViewById<GameOverShortRectButtons>(Resources.id.rankingButton).textView,
            view.findViewById<GameOverSquareButtons>(Resources.id.playAgainButton).textView,
            view.findViewById<GameOverShortRectButtons>(Resources.id.messageButton).textView
        )

        context?.let {
            // The "common-northern" theme takes images from media, which must be non-null. Other
            // themes require getSquarePath() and getShortRectPath() to be non-null. With no context, no images
            // are loaded.
            if(currentTheme.key == "common-northern") {
                view.findViewById<GameOverSquareButtons>(Resources.id.mainMenuButton).loadImage(it, currentTheme.media.squareImage())
                view.findViewById<GameOverSquareButtons>(Resources.id.playAgainButton).loadImage(it, currentTheme.media.squareImage())
                view.findViewById<GameOverShortRectButtons>(Resources.id.rankingButton).loadImage(it, currentTheme.media.shortRectImage())
                view.findViewById<GameOverShortRectButtons>(Resources.id.messageButton).loadImage(it, currentTheme.media.shortRectImage())
            }
            else {
                view.findViewById<GameOverSquareButtons>(Resources.id.mainMenuButton).loadImage(it, currentTheme.getSquarePath()!!)
                view.findViewById<GameOverSquareButtons>(Resources.id.playAgainButton).loadImage(it, currentTheme.getSquarePath()!!)
                view.findViewById<GameOverShortRectButtons>(Resources.id.rankingButton).loadImage(it, currentTheme.getShortRectPath()!!)
                view.findViewById<GameOverShortRectButtons>(Resources.id.messageButton).loadImage(it, currentTheme.getShortRectPath()!!)

            }

        }



        // Labels are set after the images load and before applyTextColors colors them.
        view.findViewById<GameOverSquareButtons>(Resources.id.mainMenuButton).setText("Main Menu")
        view.findViewById<GameOverSquareButtons>(Resources.id.playAgainButton).setText("Play Again")
        view.findViewById<GameOverShortRectButtons>(Resources.id.rankingButton).setText("Ranking")
        view.findViewById<GameOverShortRectButtons>(Resources.id.messageButton).setText("Message")

        ThemeStyles.applyTextColors(currentTheme.key, textViews)


        // Each button replaces fragment_container with a new fragment and pushes the transaction
        // on the back stack, so Back returns to this screen without running onCreate again.
        view.findViewById<GameOverSquareButtons>(Resources.id.playAgainButton).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val gamePlayFragment = GamePlayFragment()
                // fragmentManager is null once the fragment is detached, and the !! then throws.
                val fragmentManager: FragmentManager = fragmentManager!!
                val fragmentTransaction = fragmentManager
                    .beginTransaction()
                    .setCustomAnimations(enterAnim, exitAnim)

                fragmentTransaction.replace(R.id.fragment_container, gamePlayFragment)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }

        })


        view.findViewById<GameOverSquareButtons>(Resources.id.mainMenuButton).setOnClickListener(object :
            View.OnClickListener{
            override fun onClick(v: View?) {
                var menuFragment = MenuFragment()
                var fragmentManager: FragmentManager = fragmentManager!!
                var fragmentTransaction = fragmentManager.beginTransaction()
                    .setCustomAnimations(enterAnim, exitAnim)
                fragmentTransaction.replace(R.id.fragment_container, menuFragment)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()

                // After navigating, the host's player is started again if it exists.
                val player = (activity as BaseActivity).player
                if(player != null) {
                    player.start()
                }

            }

        })

        view.findViewById<GameOverShortRectButtons>(Resources.id.rankingButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                var rankingFragment = RankingFragment()
                val fragmentManager: FragmentManager = fragmentManager!!
                val fragmentTransaction = fragmentManager
                    .beginTransaction()
                    .setCustomAnimations(enterAnim, exitAnim)
                fragmentTransaction.replace(R.id.fragment_container, rankingFragment)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
        })

        view.findViewById<GameOverShortRectButtons>(Resources.id.messageButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                var friendsFragment = FriendsFragment()
                val fragmentManager: FragmentManager = fragmentManager!!
                val fragmentTransaction = fragmentManager
                    .beginTransaction()
                    .setCustomAnimations(enterAnim, exitAnim)
                fragmentTransaction.replace(R.id.fragment_container, friendsFragment)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
        })


    }
    /**
     * Only calls the superclass; this fragment releases nothing here.
     */
    override fun onDestroyView() {
        super.onDestroyView()


    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param level The level reached, shown as that many stars.
         * @return A new instance of fragment GameOverFragment.
         */
        fun newInstance(level: Int) =
            GameOverFragment().apply {
                // Arguments survive fragment recreation, so onCreate reads the rating back from
                // this bundle each time.
                arguments = Bundle().apply {
                    putInt("rating", level)
                }
            }
    }



}
