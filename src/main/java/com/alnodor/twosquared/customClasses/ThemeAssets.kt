/*
 * Collects the file paths of one theme's images and videos from a folder named after the theme key
 * under the backgrounds directory. The folder is scanned once in the constructor, so files added
 * or removed later are not seen. A slot stays null when no matching file is found, and every slot
 * stays null when the folder does not exist. Callers read the results through the getters.
 */
package com.alnodor.twosquared.customClasses

import android.util.Log
import com.alnodor.twosquared.activities.BaseActivity
import java.io.File
import java.io.Serializable

class ThemeAssets(themeKey: String) : Serializable {

    val key: String = themeKey

    private var shortRectPath: String? = null
    private var gameplayDarkPath: String? = null
    private var gameplayGlowPath: String? = null
    private var gameplayRedPath: String? = null
    private var longRectDarkPath: String? = null
    private var longRectGlowPath: String? = null
    private var longRectRedPath: String? = null
    private var longRectPath: String? = null
    private var mainPath: String? = null
    private var squarePath: String? = null
    private var storePath: String? = null

    private var jpegPath: String? = null
    private var mp4Path: String? = null
    private var reversedMp4Path: String? = null

    val media = ThemeMedia()

    init {
        // For a key such as ocean, the folder read is the app's files directory followed by
        // backgrounds/ocean.
        val themeDir = File(BaseActivity.filesDir + "/backgrounds", themeKey)
        if (themeDir.exists()) {
            Log.d("THEME SETUP", "FOUND DIR!")
            val folderNames = themeDir.list()
            // Assign each file in the theme folder to its asset slot by file name
            for (name in folderNames) {
                val file = File(themeDir, name)
                val path = file.path
                // The first matching branch wins. Image slots match by suffix, so a name such as
                // ocean-main.png fills mainPath; when two files share a suffix, the one listed
                // later overwrites the earlier, and list order is not defined.
                when {
                    name.endsWith("short-rect.png") -> shortRectPath = path
                    name.endsWith("gameplay-dark.png") -> gameplayDarkPath = path
                    name.endsWith("gameplay-glow.png") -> gameplayGlowPath = path
                    name.endsWith("gameplay-red.png") -> gameplayRedPath = path
                    name.endsWith("long-rect-dark.png") -> longRectDarkPath = path
                    name.endsWith("long-rect-glow.png") -> longRectGlowPath = path
                    name.endsWith("long-rect-red.png") -> longRectRedPath = path
                    name.endsWith("long-rect.png") -> longRectPath = path
                    name.endsWith("main.png") -> mainPath = path
                    name.endsWith("square.png") -> squarePath = path
                    name.endsWith("store.png") -> storePath = path

                    // Media files must match the folder name exactly: for folder ocean, only
                    // ocean.jpeg, ocean.mp4 and oceanReversed.mp4 fill these slots.
                    name == "${themeDir.name}.jpeg" -> jpegPath = path
                    name == "${themeDir.name}.mp4" -> mp4Path = path
                    name == "${themeDir.name}Reversed.mp4" -> reversedMp4Path = path
                    else -> Log.i("THEME SETUP", "${file.name} is not set in the theme")
                }

            }
            Log.d("THEME SETUP", "ALL SHIT SETUP")
        } else {
            Log.d("THEME SETUP", "UNABLE TO LOCATE DIRECTORY $themeDir")
        }
    }
    /**
     * Returns null if the scan found no matching file; the same holds for every getter below.
     */
    fun getShortRectPath(): String? {
        return shortRectPath
    }

    fun getGameplayDarkPath(): String? {
        return gameplayDarkPath
    }

    fun getGameplayGlowPath(): String? {
        return gameplayGlowPath
    }

    fun getGameplayRedPath(): String? {
        return gameplayRedPath
    }

    fun getLongRectDarkPath(): String? {
        return longRectDarkPath
    }

    fun getLongRectGlowPath(): String? {
        return longRectGlowPath
    }

    fun getMainPath(): String? {
        return mainPath
    }

    fun getSquarePath(): String? {
        return squarePath
    }

    fun getStorePath(): String? {
        return storePath
    }

    fun getJpegPath(): String? {
        return jpegPath
    }

    fun getMp4Path(): String? {
        return mp4Path
    }

    fun getReversedMp4Path(): String? {
        return reversedMp4Path
    }

}
