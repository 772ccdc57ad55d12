/*
 * Runs BeeDriveService's folder lookup, category and image listing and download against a local
 * DriveServer that serves a temporary folder two entries a page, so most results span several
 * pages. Before each test the server is started first, because its URL goes into the drive.url
 * property and replaces the token endpoint in the app's credentials before the service is built.
 * Each test then lays out files under the folder and checks what the service reports.
 */
package com.SyleRex.Mantilisutin

import com.SyleRex.Mantilisutin.andretystudio.BeeDriveService
import com.SyleRex.Mantilisutin.models.WallpaperItem
import java.io.File
import java.nio.file.Files
import java.util.Base64
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import standin.DriveServer

// Listing rules of BeeDriveService against the Drive stand-in, two entries a page.
class BeeDriveServiceTest {
    /**
     * A fresh temporary folder for each test, since JUnit makes a new instance per test.
     */
    private val folder = Files.createTempDirectory("drive").toFile()
    private lateinit var drive: DriveServer

    /**
     * Creates any missing parent folders, then writes the file with its own relative path as
     * content, so a downloaded body can be checked against the name.
     */
    private fun make(path: String) = File(folder, path).apply { parentFile.mkdirs(); writeText(path) }

    @Before
    fun connect() {
        drive = DriveServer(folder, pageSize = 2)
        System.setProperty("drive.url", drive.url)
        // The relative path assumes the test runs from the module folder; the token endpoint is
        // swapped so that token requests go to the local server.
        val credentials = File("../src/main/assets/credentials.json").readText()
            .replace("https://oauth2.googleapis.com/token", "${drive.url}token")
        BeeDriveService.build(credentials.byteInputStream())
    }

    @After
    fun close() = drive.close()

    @Test
    fun theWallpaperFolderIsFoundByNameOnAnyPage() {
        // A, B, C and D fill two pages of two, and the wanted folder sits inside C, so it must be
        // found by name, not by its place in the first page.
        listOf("A", "B", "C/Aesthetic Panda Wallpaper", "D").forEach { File(folder, it).mkdirs() }
        assertEquals("Aesthetic Panda Wallpaper", BeeDriveService.getWallpaperDirectory()!!.name)
        File(folder, "C/Aesthetic Panda Wallpaper").deleteRecursively()
        assertNull(BeeDriveService.getWallpaperDirectory())
    }

    @Test
    fun categoriesAndTheirImagesAreReadOverEveryPageKeepingOnlyJpgJpegAndPng() {
        // The .txt and .gif files must be dropped and the upper-case .JPEG kept, so the extension
        // match ignores case; the five kept files take three pages.
        listOf("Autumn/1.jpg", "Autumn/2.JPEG", "Autumn/3.png", "Autumn/4.png", "Autumn/5.jpg", "Autumn/notes.txt",
            "Autumn/6.gif", "Blue/1.png", "Cats/1.png").forEach { make("Aesthetic Panda Wallpaper/$it") }
        val root = BeeDriveService.getWallpaperDirectory()!!
        val categories = BeeDriveService.getCategories(root)
        assertEquals(listOf("Autumn", "Blue", "Cats"), categories.map { it.name })
        var called: List<String>? = null
        // The callback gets the same list the call returns; the names are compared below.
        val images = BeeDriveService.getImagesInCategory(categories[0]) { list -> called = list.map { it.name } }
        assertEquals(listOf("1.jpg", "2.JPEG", "3.png", "4.png", "5.jpg"), images.map { it.name })
        assertEquals(images.map { it.name }, called)
        // Fetching the returned downloadUrl must give back the file's content, which make set to
        // its path.
        assertEquals(File(folder, "Aesthetic Panda Wallpaper/Autumn/3.png").readText(),
            java.net.URL(images[2].downloadUrl).readText())
    }

    @Test
    fun aDownloadThatFailedLeavesNoFileSoTheNextOneFetchesTheWholeImage() {
        val cache = Files.createTempDirectory("cache").toFile()
        // The id is the URL-safe Base64 of the name without padding, the same id form the other
        // tests use for files.
        val item = WallpaperItem(Base64.getUrlEncoder().withoutPadding().encodeToString("1.png".toByteArray()), "1.png", null)
        // The server has no such file yet: this download fails.
        BeeDriveService.download(item, cache.path)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds until the server has seen a media request and no 1.png is
        // left in the cache.
        while (System.currentTimeMillis() < deadline && (drive.requests.none { "alt=media" in it } || File(cache, "1.png").exists())) Thread.sleep(10)
        make("1.png")
        val done = CompletableFuture<File>()
        // The file now exists, so this download must finish and hand its cached file to the
        // callback.
        BeeDriveService.download(item, cache.path) { done.complete(it) }
        assertEquals("1.png", done.get(10, TimeUnit.SECONDS).readText())
    }
}
