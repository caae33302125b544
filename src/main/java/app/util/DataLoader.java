package app.util;

/** Type of RecommendFragment.dataLoader, which nothing uses. */
public class DataLoader {
}
