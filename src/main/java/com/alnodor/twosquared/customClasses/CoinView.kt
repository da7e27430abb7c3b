/*
 * Shows a coin icon with a count, reading the stored total from BaseActivity.prefs under the key
 * "coins" in every constructor, so that preference store must be usable before this view is built.
 * numOfCoins is the in-memory total that every method reads and changes. addCoins and removeCoins
 * animate the text from the old total to the new one and write the new total back under the same
 * key. setCoinsNoPrefWrite changes only the count and text, and saveCoins persists whatever count
 * is held.
 */
package com.alnodor.twosquared.customClasses

import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alnodor.twosquared.R
import com.alnodor.twosquared.activities.BaseActivity

class CoinView : ConstraintLayout {
    var coinView : ImageView
    var coinText : TextView
    /**
     * Holds the in-memory total; after setCoinsNoPrefWrite it can differ from the stored value
     * until saveCoins runs.
     */
    var numOfCoins = 0

    fun getCoins() = numOfCoins

    /**
     * With attachToRoot set to true, inflate returns this view itself, so the lookups find the
     * children just added.
     */
    constructor(c: Context) : super(c) {
        val v : View = LayoutInflater.from(c).inflate(R.layout.coin_view_layout, this, true)
        coinView = v.findViewById(R.id.coinImageView)
        coinText = v.findViewById(R.id.coinTextView)
        // The stored count is loaded and shown at once.
        numOfCoins = BaseActivity.prefs.getInt("coins", 0) // load num of coins
        coinText.text = numOfCoins.toString()
        Log.d("GOT COINS", "Retrieved $numOfCoins coins from shared prefs!")
    }

    /**
     * Does the same setup as the one-argument constructor; this is the form used when the view is
     * inflated from XML.
     */
    constructor(c: Context, attrs: AttributeSet) : super(c, attrs) {
        val v : View = LayoutInflater.from(c).inflate(R.layout.coin_view_layout, this, true)
        coinView = v.findViewById(R.id.coinImageView)
        coinText = v.findViewById(R.id.coinTextView)
        numOfCoins = BaseActivity.prefs.getInt("coins", 0) // load num of coins
        coinText.text = numOfCoins.toString()
        Log.d("GOT COINS", "Retrieved $numOfCoins coins from shared prefs!")
    }

    constructor(c: Context, attrs: AttributeSet, defStyleAttr : Int) : super(c, attrs, defStyleAttr) {
        val v : View = LayoutInflater.from(c).inflate(R.layout.coin_view_layout, this, true)
        coinView = v.findViewById(R.id.coinImageView)
        coinText = v.findViewById(R.id.coinTextView)
        numOfCoins = BaseActivity.prefs.getInt("coins", 0) // load num of coins
        coinText.text = numOfCoins.toString()
        Log.d("GOT COINS", "Retrieved $numOfCoins coins from shared prefs!")
    }

    /**
     * The text counts from the old total to the new one over 1500 ms, so with 10 coins,
     * addCoins(5) shows 10 through 15; a negative amount counts down instead.
     */
    fun addCoins(amount : Int) {
        val previousCoins = numOfCoins
        val newCoins = previousCoins + amount

        val coinAnimator = ValueAnimator.ofInt(previousCoins, newCoins)
        coinAnimator.duration = 1500

        // add listener to change text to value of animation
        coinAnimator.addUpdateListener {
            coinText.text = coinAnimator.animatedValue.toString()
        }

        coinAnimator.start()
        // Set before the animation ends, so a call made during the 1500 ms starts from the new
        // total rather than from the number on screen.
        numOfCoins = newCoins
        // apply() commits the edit in memory at once and writes it to disk in the background.
        BaseActivity.prefs.edit().putInt("coins", newCoins).apply()
    }

    fun removeCoins(amount : Int) {
        val previousCoins = numOfCoins
        // There is no floor at zero: with 3 coins, removeCoins(5) stores and shows -2.
        val newCoins = previousCoins - amount

        val coinAnimator = ValueAnimator.ofInt(previousCoins, newCoins)
        coinAnimator.duration = 1500

        // add listener to change text to value of animation
        coinAnimator.addUpdateListener {
            coinText.text = coinAnimator.animatedValue.toString()
        }

        coinAnimator.start()
        numOfCoins = newCoins
        BaseActivity.prefs.edit().putInt("coins", newCoins).apply()
    }

    /**
     * Nothing is written to preferences, so the shown count is lost on the next construction
     * unless saveCoins is called.
     */
    fun setCoinsNoPrefWrite(amount: Int)
    {
        numOfCoins = amount
        coinText.text = amount.toString()
    }

    // coins are saved automatically by addCoins/removeCoins, but this can still be called anywhere to forcibly save them
    fun saveCoins(prefs: SharedPreferences)
    {
        // Uses the same "coins" key the constructors read, but writes to the store passed in.
        prefs.edit().putInt("coins", numOfCoins).apply()
    }
}
