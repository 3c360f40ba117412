package app.task;

// Tag of the search screen's suggestion work; leaving the screen cancels what carries it.
public class SearchTask {
}
