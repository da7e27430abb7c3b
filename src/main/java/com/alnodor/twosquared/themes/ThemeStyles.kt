/*
 * Maps a theme key to a text colour and text sizes and applies them to the given views. Each
 * method starts from a default and overrides it only for the keys it lists, so an unknown or empty
 * key leaves the defaults in place.
 */
package com.alnodor.twosquared.themes

import android.graphics.Color
import android.widget.TextView
import com.alnodor.twosquared.customClasses.GameButton
import com.alnodor.twosquared.customClasses.MenuButtons

class ThemeStyles {
    companion object {

        fun applyTextColors(themeKey:String, textViewList: ArrayList<TextView>){

            // Default colour for any key not listed below.
            var textColor = Color.parseColor("#6CEA98")

            when(themeKey) {
                "common-desert"-> textColor = Color.parseColor("#35724a")
                "common-snow" -> textColor = Color.BLACK
                "common-rainbow" -> textColor = Color.BLACK
                "rare-neon" -> textColor = Color.BLACK
                "common-soccer" ->  textColor = Color.parseColor("#659409")
                "common-baseball" -> textColor = Color.parseColor("#730000")
                "common-football" -> textColor = Color.WHITE
                "common-basketball" -> textColor = Color.WHITE
                "common-beach" -> textColor = Color.BLACK
                "epic-tunnel" -> textColor = Color.parseColor("#26d3bf") // Turquoise
                "rare-clouds" -> textColor = Color.BLACK
                "epic-panther" -> textColor = Color.parseColor("#7742e0") // purple
                "rare-wormhole" -> textColor = Color.BLACK
                "common-leaves" -> textColor = Color.BLACK
            }

            for(textView in textViewList){
                textView.setTextColor(textColor)
            }

        }

        fun applyMenuTextSizes(themeKey:String, buttonList: ArrayList<MenuButtons>, smallerTextButton: MenuButtons?) {
            // Defaults of 36 and 25 apply to unlisted keys; "rare-neon", for example, gives 30 to
            // every button in the list and 20 to smallerTextButton.
            var textSize = 36F
            var smallerTextSize = 25F
            when(themeKey) {
                "common-baseball", "common-soccer", "common-basketball" ->  {
                    textSize = 33F
                    smallerTextSize = 23F
                }

                "rare-neon", "epic-panther", "rare-wormhole" ->  {
                    textSize = 30F
                    smallerTextSize = 20F
                }

                "epic-tunnel" -> {
                    textSize = 20f
                    smallerTextSize = 15F
                }
            }

            for(menuBtn in buttonList) {
                menuBtn.setTextSize(textSize)
            }

            // A null smallerTextButton is skipped; if it is also in buttonList, it ends with the
            // smaller size because this call comes last.
            smallerTextButton?.setTextSize(smallerTextSize)
        }

        fun applyGameButtonTextSizes(themeKey:String, buttonList: ArrayList<GameButton>) {
            // Uses the same key groups and main sizes as applyMenuTextSizes but has no smaller
            // size, so game and menu buttons get the same main size for each theme.
            var textSize = 36F
            when(themeKey) {
                "common-baseball", "common-soccer", "common-basketball" ->  {
                    textSize = 33F
                }

                "rare-neon", "epic-panther", "rare-wormhole" ->  {
                    textSize = 30F
                }

                "epic-tunnel" -> {
                    textSize = 20f
                }
            }

            for(gameBtn in buttonList) {
                gameBtn.setTextSize(textSize)
            }
        }
    }
}
