/*
 * Reports how much storage each path under the app's data directory uses. In full mode every file
 * and directory beneath the data directory is listed by mutual recursion between getAllFiles and
 * getFiles. Otherwise only the data directory and its direct child directories are listed, plus
 * the child directories of the files and database directories. Each listed entry is sized
 * recursively and reported with the data directory prefix replaced by '.'.
 */
package com.privario.nucleussmart.shared.services

import com.privario.nucleussmart.shared.domain.StorageUseInformation
import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider
import com.privario.sabretooth.util.io.FilesystemAccessDelegate
import java.io.File
import java.io.FileFilter

class ApplicationDataDirectoryUseProvider(
    private val filesystemAccessDelegate: FilesystemAccessDelegate
) : StorageUseInformationProvider {

    private val databaseDirectory = filesystemAccessDelegate.databaseDir

    /**
     * Returns all files contained in the data directory of the application
     */
    private fun getAllFiles(): List<File> {
        return getAllFiles(filesystemAccessDelegate.dataDir)
    }

    /**
     * Does not include the target directory in the explored files
     */
    private fun getFiles(dir: File): List<File> {
        val files = mutableListOf<File>()

        // A plain file has no children, so only the file itself, added by the caller, is reported.
        if (!dir.isDirectory) {
            return files
        }

        dir.listFiles()?.also {
            val filesForEachDirectory = mutableListOf<File>()

            for (subDir in it) {
                // Mutual recursion: each child is added and then, if it is a directory, its
                // descendants, giving a pre-order list.
                val subDirFiles = getAllFiles(subDir)
                filesForEachDirectory.addAll(subDirFiles)
            }

            files.addAll(filesForEachDirectory)
        }

        return files
    }

    private fun includeSubDirectoriesUsage(dir: File): Boolean
        = dir.isDirectory && (dir.path == filesystemAccessDelegate.filesDir.path || dir.path == databaseDirectory.path)

    private fun getPrimaryDirectories(): List<File> {
        val files = mutableListOf<File>()

        filesystemAccessDelegate.dataDir.let {
            files.add(it)

            // Children of the data directory
            it.listFiles(FileFilter { file -> file.isDirectory })
        }?.also {
            val filesForEachDirectory = mutableListOf<File>()

            for (subDir in it) {
                // Only the files and database directories are expanded one level deeper; other
                // child directories are reported as a single entry.
                if (includeSubDirectoriesUsage(subDir)) {
                    val subDirectories = mutableListOf<File>()
                    subDirectories.add(subDir)

                    subDir.listFiles()?.also { files ->
                        files.filter {
                            it.isDirectory
                        }.also { directories ->
                            subDirectories. addAll(directories)
                        }
                    }

                    filesForEachDirectory.addAll(subDirectories)
                } else {
                    filesForEachDirectory.add(subDir)
                }
            }
            files.addAll(filesForEachDirectory)
        }

        return files
    }

    /**
     * Sums length() of the entry and, for directories, of every descendant; a directory's own
     * length() is counted too, and listFiles returning null counts as no children.
     */
    private fun getContentSize(contentSize: File): Long {
        var size = contentSize.length()

        if (contentSize.isDirectory) {
            for (content: File in contentSize.listFiles().orEmpty()) {
                size += getContentSize(content)
            }
        }

        return size
    }

    private fun getAllFiles(dir: File): List<File> {
        val files = mutableListOf<File>()
        files.add(dir)
        files.addAll(getFiles(dir))
        return files
    }

    override suspend fun getStorageUseByDirectories(includedAllSubdirectories: Boolean): List<StorageUseInformation> {
        val path = filesystemAccessDelegate.dataDir.path

        val files = if (includedAllSubdirectories) {
            getAllFiles()
        } else {
            getPrimaryDirectories()
        }

        return files.map {
            // Replaces every occurrence of the data directory path, e.g. with dataDir /data/app,
            // /data/app/files becomes ./files.
            StorageUseInformation(path = it.path.replace(path, "."), getContentSize(it))
        }
    }
}
