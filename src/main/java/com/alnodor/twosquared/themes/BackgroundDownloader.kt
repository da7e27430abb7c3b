package com.alnodor.twosquared.themes

import android.graphics.Color
import android.graphics.PorterDuff
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.alnodor.twosquared.R
import com.alnodor.twosquared.customClasses.ThemeImages
import java.io.File

/**
 * Downloads every file of a theme background into backgrounds/<key> under the given directory,
 * showing a spinner beside the button until all have arrived.
 */
class BackgroundDownloader {
    companion object {
        fun downloadBackground(background: ThemeImages, filePath: File, v: View) {
            val storage = FirebaseStorage.getInstance()
            val storageRef = storage.getReference()

            // Set up the progress bar
            val layout = v.parent as ViewGroup
            val progressBar = layout.findViewById<ProgressBar>(R.id.progressBar)
            progressBar.getIndeterminateDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
            progressBar.visibility = View.VISIBLE

            // Make the button invisible, we shouldn't be able to click it again until it's ready
            v.visibility = View.INVISIBLE

            val file = File(filePath, "backgrounds")
            if (!file.exists()) {
                    // mkdir creates only one level, so filePath itself must already exist.
                    file.mkdir()
            }

            val backgroundFile = File(file, background.key)
            Log.i("DOWNLOAD HELPER", backgroundFile.canonicalPath)
            if(!backgroundFile.exists()) {
                backgroundFile.mkdir()
            }

            // Counts successful downloads shared by all listeners below; the callbacks run on the
            // main thread, so plain increments do not race.
            var downloadCountIndex = 0

            for (image in background.images) {
                // Only the last path segment is kept, so two remote paths with the same file name
                // overwrite the same local file.
                var imagePath = image.substringAfterLast("/")
                // Now that we have the filenames, lets go through each one and download it.
                var storageRef = storageRef.child(image)

                var downloadFile = File(backgroundFile, imagePath)
                Log.i("DOWNLOAD HELPER", downloadFile.path)
                storageRef.getFile(downloadFile).addOnSuccessListener(object : OnSuccessListener<FileDownloadTask.TaskSnapshot> {
                    override fun onSuccess(taskSnapshot: FileDownloadTask.TaskSnapshot) {

                        fun onFileDownloaded() {
                            Log.i("DOWNLOAD HELPER", downloadFile.name + " has downloaded successfully")


                            // Have we finished downloading everything?
                            downloadCountIndex += 1
                            // For example, with three downloads the button is restored on the
                            // third success, whatever order they finish in.
                            if(downloadCountIndex >= background.images.size) {
                                Log.i("DOWNLOAD HELPER", "All downloads have finished")

                                // Reset the button back to the original state & dismiss the loading bar
                                resetDownloadButton(v)
                            }
                        }

                        onFileDownloaded()
                    }
                }).addOnFailureListener { e ->
                    // A failed file hides the spinner and shows the Download button again, so the
                    // theme can be fetched anew.
                    Log.w("DOWNLOAD HELPER", downloadFile.name + " failed to download", e)
                    progressBar.visibility = View.GONE
                    v.visibility = View.VISIBLE
                }
            }
        }

        private fun resetDownloadButton(v: View) {
            // Looks up the button inside v itself, so v must be a view that contains
            // selectdownloadbutton.
            val downloadButton = v.findViewById<Button>(R.id.selectdownloadbutton)
            downloadButton.text = "Select"

            val layout = v.parent as ViewGroup
            val progressBar = layout.findViewById<ProgressBar>(R.id.progressBar)

            progressBar.visibility = View.GONE
            v.visibility = View.VISIBLE
        }
    }
}
