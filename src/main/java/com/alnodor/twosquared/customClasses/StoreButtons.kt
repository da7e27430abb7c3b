/*
 * Builds a store button as a custom layout that inflates its own content and keeps handles to its
 * button image, coin icon, coin count and price views. Each of the three constructors repeats the
 * same inflation and lookups, so the view is ready whether it is created in code or from XML.
 * Callers then fill it through the load and set methods; image loading is handed to Glide, while
 * text is set directly.
 */
package com.alnodor.twosquared.customClasses

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alnodor.twosquared.R

class StoreButtons : ConstraintLayout {

    /**
     * Non-null without lateinit because every constructor assigns all four views right after
     * inflating.
     */
    var buttonImage: ImageView
    var coinsText: TextView
    var coinsImage: ImageView
    var priceText: TextView

    constructor(context: Context) : super(context) {
        // Passing this with attach set to true makes the inflated layout a child of this view, so
        // the lookups below find views inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.store_buttons_layout, this, true)
        buttonImage = view.findViewById(R.id.storeButtonImage)
        coinsText = view.findViewById(R.id.storeButtonCoinsText)
        coinsImage = view.findViewById(R.id.storeButtonCoinsImage)
        priceText = view.findViewById(R.id.storeButtonPriceText)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.store_buttons_layout, this, true)
        buttonImage = view.findViewById(R.id.storeButtonImage)
        coinsText = view.findViewById(R.id.storeButtonCoinsText)
        coinsImage = view.findViewById(R.id.storeButtonCoinsImage)
        priceText = view.findViewById(R.id.storeButtonPriceText)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val view = LayoutInflater.from(context).inflate(R.layout.store_buttons_layout, this, true)
        buttonImage = view.findViewById(R.id.storeButtonImage)
        coinsText = view.findViewById(R.id.storeButtonCoinsText)
        coinsImage = view.findViewById(R.id.storeButtonCoinsImage)
        priceText = view.findViewById(R.id.storeButtonPriceText)
    }

    /**
     * fitCenter scales the whole image to fit inside the button while keeping its aspect ratio,
     * enlarging it if needed.
     */
    fun loadImageUrl(context: Context, url: String) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().fitCenter())
            .into(buttonImage)
    }

    fun loadImageResource(context: Context, resId: Int) {
        Glide.with(context)
            .load(resId)
            .apply(RequestOptions().fitCenter())
            .into(buttonImage)
    }

    /**
     * centerInside only shrinks an image that is too large and leaves a smaller one at its own
     * size, unlike the fitCenter used for the button image.
     */
    fun loadCoinsImage(context: Context, resId: Int) {
        Glide.with(context)
            .load(resId)
            .apply(RequestOptions().centerInside())
            .into(coinsImage)
    }

    fun setPrice(text: String) {
        priceText.text = text
    }

    fun setCoins(text: String) {
        coinsText.text = text
    }

}
