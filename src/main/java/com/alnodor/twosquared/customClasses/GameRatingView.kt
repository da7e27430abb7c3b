/*
 * Shows a row of three star images taken from game_rating_view. setRating switches the first stars
 * to the star drawable according to the rating passed.
 */
package com.alnodor.twosquared.customClasses

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.alnodor.twosquared.R

class GameRatingView : LinearLayout {

    lateinit var stars: Array<ImageView>

    constructor(c: Context) : super(c) {
        this.initViews(null)
    }

    constructor(c: Context, attrs: AttributeSet) : super(c, attrs) {
        this.initViews(attrs)
    }

    constructor(c: Context, attrs: AttributeSet, defStyleAttr : Int) : super(c, attrs, defStyleAttr) {
        this.initViews(attrs)
    }

    /**
     * Inflates the layout into this view and collects the three star children in order; attrs is
     * accepted but not read.
     */
    fun initViews(attrs : AttributeSet?) {
        View.inflate(this.context, R.layout.game_rating_view, this)

        stars = arrayOf(
                findViewById(R.id.star1),
                findViewById(R.id.star2),
                findViewById(R.id.star3)
        )
    }

    /**
     * With rating 2, stars[0] and stars[1] get the star image. A rating of 0 or less changes
     * nothing, and a rating above 3 throws ArrayIndexOutOfBoundsException. This method only sets
     * stars and never clears them, so a lower rating given later leaves the earlier stars showing.
     */
    fun setRating(rating: Int) {
        for(i in 0 until rating) {
            stars[i].setImageResource(R.drawable.star)
        }
    }
}
