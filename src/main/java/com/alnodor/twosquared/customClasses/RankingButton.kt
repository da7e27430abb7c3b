/*
 * A ranking button that inflates ranking_button_layout and exposes its imageView4 and textView
 * children. Unlike the other buttons, loadImage passes no RequestOptions, so the image is drawn
 * with the image child's own scaleType. The text can be set from a string or a resource, and its
 * size can be changed.
 */
package com.alnodor.twosquared.customClasses

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.alnodor.twosquared.R

class RankingButton : ConstraintLayout {
    var imageView : ImageView
    var textView : TextView

    constructor(c: Context) : super(c) {
        // inflate with attachToRoot true returns this view, so the lookups find the children just
        // added.
        val v : View = LayoutInflater.from(c).inflate(R.layout.ranking_button_layout, this, true)
        imageView = v.findViewById(R.id.imageView4)
        textView = v.findViewById(R.id.textView)
    }

    constructor(c: Context, attrs: AttributeSet) : super(c, attrs) {
        val v : View = LayoutInflater.from(c).inflate(R.layout.ranking_button_layout, this, true)
        imageView = v.findViewById(R.id.imageView4)
        textView = v.findViewById(R.id.textView)
    }

    constructor(c: Context, attrs: AttributeSet, defStyleAttr: Int) : super(c, attrs, defStyleAttr) {
        val v : View = LayoutInflater.from(c).inflate(R.layout.ranking_button_layout, this, true)
        imageView = v.findViewById(R.id.imageView4)
        textView = v.findViewById(R.id.textView)
    }

    fun loadImage(c : Context, url : String) {
        // No fitCenter is applied here, so the scaling set in the layout decides how the image
        // fits.
        Glide.with(c).load(url).into(imageView)
    }

    fun loadImage(c : Context, res : Int) {
        Glide.with(c).load(res).into(imageView)
    }

    fun getText() = textView.text

    fun setText(newText : String) {
        textView.text = newText
    }

    fun setText(newTextResource : Int) {
        // Resolves the resource through this view's context.
        textView.text = context.resources.getText(newTextResource)
    }

    fun setTextSize(newSize : Float) {
        // The value is in sp, while the textSize getter returns pixels.
        textView.textSize = newSize
    }
}
