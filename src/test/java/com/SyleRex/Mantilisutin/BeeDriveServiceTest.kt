package com.SyleRex.Mantilisutin

import com.SyleRex.Mantilisutin.andretystudio.BeeDriveService
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import standin.DriveServer

// Listing rules of BeeDriveService against the Drive stand-in, two entries a page.
class BeeDriveServiceTest {
    private val folder = Files.createTempDirectory("drive").toFile()
    private lateinit var drive: DriveServer

    private fun make(path: String) = File(folder, path).apply { parentFile.mkdirs(); writeText(path) }

    @Before
    fun connect() {
        drive = DriveServer(folder, pageSize = 2)
        System.setProperty("drive.url", drive.url)
        val credentials = File("../src/main/assets/credentials.json").readText()
            .replace("https://oauth2.googleapis.com/token", "${drive.url}token")
        BeeDriveService.build(credentials.byteInputStream())
    }

    @After
    fun close() = drive.close()

    @Test
    fun theWallpaperFolderIsFoundByNameOnAnyPage() {
        listOf("A", "B", "C/Aesthetic Panda Wallpaper", "D").forEach { File(folder, it).mkdirs() }
        assertEquals("Aesthetic Panda Wallpaper", BeeDriveService.getWallpaperDirectory()!!.name)
        File(folder, "C/Aesthetic Panda Wallpaper").deleteRecursively()
        assertNull(BeeDriveService.getWallpaperDirectory())
    }

    @Test
    fun categoriesAndTheirImagesAreReadOverEveryPageKeepingOnlyJpgJpegAndPng() {
        listOf("Autumn/1.jpg", "Autumn/2.JPEG", "Autumn/3.png", "Autumn/4.png", "Autumn/5.jpg", "Autumn/notes.txt",
            "Autumn/6.gif", "Blue/1.png", "Cats/1.png").forEach { make("Aesthetic Panda Wallpaper/$it") }
        val root = BeeDriveService.getWallpaperDirectory()!!
        val categories = BeeDriveService.getCategories(root)
        assertEquals(listOf("Autumn", "Blue", "Cats"), categories.map { it.name })
        var called: List<String>? = null
        val images = BeeDriveService.getImagesInCategory(categories[0]) { list -> called = list.map { it.name } }
        assertEquals(listOf("1.jpg", "2.JPEG", "3.png", "4.png", "5.jpg"), images.map { it.name })
        assertEquals(images.map { it.name }, called)
        assertEquals(File(folder, "Aesthetic Panda Wallpaper/Autumn/3.png").readText(),
            java.net.URL(images[2].downloadUrl).readText())
    }
}
