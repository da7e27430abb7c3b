/*
 * Shows a static page by inflating the how-to-play layout without attaching it, so the container
 * attaches it. The fragment holds no state, and its onDestroyView only calls the superclass.
 */
package com.alnodor.twosquared.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alnodor.twosquared.R

class ImageFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_how_to_play, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
