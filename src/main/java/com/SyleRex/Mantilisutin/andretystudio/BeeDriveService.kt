/*
 * Wraps a Google Drive client built from a credentials stream and uses it to find image folders
 * and download images from them. build, or the fromStream builder, must run first: it stores the
 * client in the shared driveService field, and services() throws until then. getWallpaperDirectory
 * finds a folder by name, getCategories lists its subfolders, and getImagesInCategory turns a
 * folder's jpg, jpeg and png files into WallpaperItem values. All three list methods page through
 * results using nextPageToken. download writes an item's media to a local file on an IO coroutine,
 * skips the network when that file already exists, and reports the file through a callback.
 */
package com.SyleRex.Mantilisutin.andretystudio

import com.SyleRex.Mantilisutin.models.WallpaperItem
import com.SyleRex.Mantilisutin.utils.Constant
import com.google.api.client.http.HttpTransport
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.JsonFactory
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.auth.http.HttpCredentialsAdapter
import com.google.auth.oauth2.GoogleCredentials
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch


object BeeDriveService {

    private var pageToken: String? = null

    private val HTTP_TRANSPORT: HttpTransport = NetHttpTransport()
    private val JSON_FACTORY: JsonFactory = GsonFactory.getDefaultInstance()
    private val SCOPE_LIST = listOf(
        "https://www.googleapis.com/auth/drive",
        "https://www.googleapis.com/auth/drive.file"
    )


    internal var driveService: Drive? = null

    /**
     * Builder-style wrapper that collects an optional application name; its build delegates to the
     * object's build, which replaces driveService.
     */
    class fromStream(private val inputStream: InputStream) {

        private var applicationName: String? = null

        /**
         * Returns this so calls can be chained before build.
         */
        fun applicationName(applicationName: String): fromStream {
            this.applicationName = applicationName;return this
        }

        @Throws(IOException::class)
        fun build(): BeeDriveService {
            return BeeDriveService.build(inputStream, applicationName)
        }
    }

    @Throws(Exception::class)
    fun services(): Drive {
        // Every Drive call goes through here, so any listing or download before build fails with
        // this exception.
        return driveService?:throw Exception("Error getting drive client")
    }

    @Throws(IOException::class)
    fun build(inputStream: InputStream,applicationName: String? = null): BeeDriveService {

        // The stream must hold credentials that GoogleCredentials.fromStream accepts; createScoped
        // grants both Drive scopes in SCOPE_LIST.
        val credentials = GoogleCredentials.fromStream(inputStream)
            .createScoped(SCOPE_LIST)

        // Build a new authorized API client service.
        val request = HttpCredentialsAdapter(credentials)
        // Each call to build replaces the shared client, and later calls use the newest one.
        driveService = Drive.Builder(
            HTTP_TRANSPORT,
            JSON_FACTORY, 
            request
        )
            .also {
                if (applicationName!=null) {
                    it.setApplicationName(applicationName)
                }
                // When Constant.DRIVE_URL is non-null it overrides the root URL; when it is null
                // the library default stays.
                Constant.DRIVE_URL?.let { url -> it.setRootUrl(url) }
            }
            .build()
        // Returns the singleton itself, so fromStream(...).build() yields the same object used
        // everywhere.
        return BeeDriveService
    }

    
    /**
     * Matches by the suffix of the lowercased name, not by MIME type: "Photo.JPG" passes and
     * "image.jpg.txt" fails.
     */
    private fun isValidImage(driveFile: File): Boolean {
        
        val validExtensions = listOf("jpg","jpeg","png")

        for (i in validExtensions)
            if (driveFile.name.lowercase(Locale.getDefault()).endsWith(i)) {
                return true
            }

        return false
    }



    @Throws(Exception::class)
    fun getImagesInCategory(
        driveFile: File, 
        callback: ((ArrayList<WallpaperItem>)->Unit)? = null
    ): ArrayList<WallpaperItem> {
        val wallpapers = ArrayList<WallpaperItem>()

        // This local shadows the object's field. A null token requests the first page, and the
        // loop ends when Drive returns no nextPageToken.
        var pageToken: String? = null
        do {
            
            // Matches only direct, non-trashed children of driveFile. The fields mask means
            // results carry only id, name and thumbnailLink.
            val result = services().files().list()
            .setQ("'${driveFile.id}' in parents and trashed=false")
            .setSpaces("drive")
            .setFields("nextPageToken, files(id, name, thumbnailLink)")
            .setPageToken(pageToken)
            .execute()
            
            for (file in result.files) {

                if (isValidImage(file)) {
                    wallpapers.add(WallpaperItem(
                        id = file.id,
                        name= file.name,
                        thumbnailLink= file.thumbnailLink
                    ))
                }
            }
            pageToken = result.nextPageToken
        } while (pageToken != null)

        // The callback runs synchronously on the caller's thread with the same list that is
        // returned.
        if (callback != null) {
                callback(wallpapers)
        }
        return wallpapers
    }

    

    @Throws(Exception::class)
    fun getCategories(driveFile: File): ArrayList<File> {
        var category_list = ArrayList<File>() 

        var pageToken: String? = null
        do {
            
            // Only folders count as categories here, because the mimeType filter excludes other
            // children.
            val result = services().files().list()
            .setQ("'${driveFile.id}' in parents and trashed=false and mimeType='application/vnd.google-apps.folder'")
            .setSpaces("drive")
            .setFields("nextPageToken, files(id, name)")
            .setPageToken(pageToken)
            .execute()

            // Each category is queried for its images; the result is not kept here.
            for (file in result.files) {
                getImagesInCategory(
                    file,
                )
            }
            // Adds each page in the order Drive returned it.
            category_list.addAll(
                result.files.toTypedArray()
            )
            pageToken = result.nextPageToken
        } while (pageToken != null)

        return category_list
        
    }

    // Looks up the folder named "Aesthetic Panda Wallpaper" across all result pages.
    @Throws(IOException::class, Exception::class)
    fun getWallpaperDirectory(): File? {
        var pageToken: String? = null
        var result: File? = null
        do {
            
            // Lists every folder visible to the credentials, at any depth and without a trashed
            // filter.
            val result_query = services().files().list() 
            .setQ("mimeType='application/vnd.google-apps.folder'")
            .setSpaces("drive")
            .setFields("nextPageToken, files(id, name)")
            .setPageToken(pageToken)
            .execute()
            
            for (file in result_query.files) {
                if (file.name=="Aesthetic Panda Wallpaper")  {
                    
                    result = file
                    // break leaves only the for loop and paging continues, so with several
                    // same-named folders the last one found is returned.
                    break
                }
            }
            
            pageToken = result_query.nextPageToken
        } while (pageToken != null)
        // Null when no folder has that exact, case-sensitive name.
        return result
    }

    @Throws(IOException::class)
    fun download(
        file: WallpaperItem,
        dirPath: String,
        onComplete: ((java.io.File)->Unit)? = null
    ) {
        // Returns immediately. The work runs in a new IO scope not tied to any lifecycle, so
        // onComplete is called from a background thread.
        CoroutineScope(Dispatchers.IO).launch {
            // The item's name becomes the local file name, so two items with the same name share
            // one file and the second reuses it.
            val fileItem = java.io.File(dirPath,file.name)
            val parentFile = fileItem.parentFile
            if (parentFile != null && !parentFile.exists()) {
                // mkdir creates only the last directory level, and its result is not checked.
                parentFile.mkdir()
            }
            // An existing file is reused as is: a failed download leaves none behind.
            if (!fileItem.exists()) {
                saveImageInFilesDir(file,fileItem,onComplete)
            } else {
                if (onComplete!=null) {
                    onComplete(fileItem)
                }
            }
        }
    }
    

    @Throws(IOException::class)
    private suspend fun saveImageInFilesDir(file: WallpaperItem,destination: java.io.File,onComplete: ((java.io.File)->Unit)? = null) {

        // Launches a further coroutine, so this suspend function returns before the download
        // finishes.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Create a FileOutputStream and write the image data to the file; it is closed on
                // failure too, and a partly written file is deleted so download fetches it again.
                FileOutputStream(destination).use { outputStream ->
                    services().files().get(file.id).executeMediaAndDownloadTo(outputStream)
                    outputStream.flush()
                }
                // Waits 200 ms after the stream is closed and before the callback runs.
                delay(200)
            } catch (e: Exception) {e.printStackTrace();destination.delete();return@launch}
            try {
                // Callback errors are caught and printed separately, so they never reach the
                // delete in the catch above.
                if (onComplete!=null) {onComplete(destination)}
            } catch (e: Exception) {e.printStackTrace()}
        }
    }

    @Throws(Exception::class)
    private fun checkError() {
        // Same check as services(), but it does not return the client.
        if (driveService==null) {
            throw Exception("Error getting drive client")
        }
    }

    
}
