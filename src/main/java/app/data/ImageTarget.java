/*
 * Empty marker interface; CoverTarget and ThumbnailTarget cast whatever they hold to
 * CoverImageBinder.
 */
package app.data;

public interface ImageTarget
{
}
