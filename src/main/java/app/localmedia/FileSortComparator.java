package app.localmedia;

import app.bean.FileItem;

import java.util.Comparator;

public class FileSortComparator implements Comparator<FileItem> {

  public FileSortComparator(FolderSongLoader folderSongLoader) {
  }

  // Folders come before files; entries of the same kind are ordered by name, ignoring case
  @Override
  public int compare(FileItem fileItem, FileItem fileItem2) {
    if (fileItem.file.isDirectory() && fileItem2.file.isDirectory()) {
      return fileItem.file.getName().compareToIgnoreCase(fileItem2.file.getName());
    }
    if (fileItem.file.isDirectory() && !fileItem2.file.isDirectory()) {
      return -1;
    }
    if (fileItem.file.isDirectory() || !fileItem2.file.isDirectory()) {
      return fileItem.file.getName().compareToIgnoreCase(fileItem2.file.getName());
    }
    return 1;
  }
}
