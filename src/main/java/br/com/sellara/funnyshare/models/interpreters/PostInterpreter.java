/*
 * Maps a Post's media and thumbnail status enums onto two questions each: whether the file is
 * already local, and whether it should be fetched.
 */
package br.com.sellara.funnyshare.models.interpreters;

import br.com.sellara.funnyshare.models.Post;

final public class PostInterpreter {

  private PostInterpreter() {
  }

  public static boolean isFileDownloaded(Post post) {
    // LOOPING and PAUSED both mean the file is present. Any other status counts as not downloaded.
    return post.getStatus().equals(Post.Status.LOOPING) ||
            post.getStatus().equals(Post.Status.PAUSED);
  }

  public static boolean isToDownloadFile(Post post) {
    // A failed download is treated the same as one never attempted, so it qualifies for
    // downloading again.
    return post.getStatus().equals(Post.Status.DOWNLOAD_FAILED) ||
            post.getStatus().equals(Post.Status.NOT_DOWNLOADED);
  }

  public static boolean isThumbDownloaded(Post post) {
    return post.getThumbStatus().equals(Post.ThumbStatus.DOWNLOADED);
  }

  public static boolean isToDownloadThumb(Post post) {
    // Thumbnails follow the same rule as files: failed or never downloaded both mean fetch.
    return post.getThumbStatus().equals(Post.ThumbStatus.DOWNLOAD_FAILED) ||
            post.getThumbStatus().equals(Post.ThumbStatus.NOT_DOWNLOADED);
  }

}
