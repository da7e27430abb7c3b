/*
 * A compound view that inflates game_over_short_rect_layout into itself and keeps references to
 * its image and text children. Images load through Glide, scaled with fitCenter, from a URL string
 * or a resource id. The text overloads accept either a plain string or a string resource.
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
import com.bumptech.glide.request.RequestOptions
import com.alnodor.twosquared.R

class GameOverShortRectButtons : ConstraintLayout {
    var imageView : ImageView
    var textView : TextView

    /**
     * attachToRoot is true, so v is this view and the lookups search the children just inflated.
     */
    constructor(c: Context) : super(c) {
        val v : View = LayoutInflater.from(c).inflate(R.layout.game_over_short_rect_layout, this, true)
        imageView = v.findViewById(R.id.gameOverRectImage)
        textView = v.findViewById(R.id.gameOverRectText)
    }

    constructor(c: Context, attrs: AttributeSet) : super(c, attrs) {
        val v : View = LayoutInflater.from(c).inflate(R.layout.game_over_short_rect_layout, this, true)
        imageView = v.findViewById(R.id.gameOverRectImage)
        textView = v.findViewById(R.id.gameOverRectText)
    }

    constructor(c: Context, attrs: AttributeSet, defStyleAttr : Int) : super(c, attrs, defStyleAttr) {
        val v : View = LayoutInflater.from(c).inflate(R.layout.game_over_short_rect_layout, this, true)
        imageView = v.findViewById(R.id.gameOverRectImage)
        textView = v.findViewById(R.id.gameOverRectText)
    }

    fun loadImage(c : Context, url : String) {
        // Glide.with(c) ties the request to the lifecycle of c, so the load is managed by the
        // context passed in, not by the view's own context.
        Glide.with(c).load(url).apply(RequestOptions().fitCenter()).into(imageView)
    }

    fun loadImage(c : Context, res : Int) {
        Glide.with(c).load(res).apply(RequestOptions().fitCenter()).into(imageView)
    }

    fun getText() = textView.text

    fun setText(newText : String) {
        textView.text = newText
    }

    fun setText(newTextResource : Int) {
        // Resolves the resource through the view's own context, keeping any styled spans that
        // getText returns.
        textView.text = context.resources.getText(newTextResource)
    }

    fun setTextSize(newSize : Float) {
        // The TextView textSize setter reads the value as scaled pixels (sp), while its getter
        // returns plain pixels.
        textView.textSize = newSize
    }
}
