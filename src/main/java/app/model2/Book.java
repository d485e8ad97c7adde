/*
 * Holds a book's metadata plus two owned lists, tags and page items. Both lists are created once
 * and never replaced. The set methods clear each list and copy the given elements in, the add
 * methods append one element, and the get methods return the live list. Changes made through a
 * getter's result therefore show up in the book. Scalar fields start as null, false or 0 until
 * set.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

public class Book extends BaseRecord {
    private String title;
    private String author;
    private boolean favorite;
    private String summary;

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Passing null or an empty list leaves pages empty. Later changes to the caller's list do not
     * affect this book.
     */
    public void setPages(List<PageItem> pages) {
        this.pages.clear();
        if(pages != null && !pages.isEmpty()) {
            this.pages.addAll(pages);
        }

    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void addTag(String tag) {
        this.tags.add(tag);
    }

    public void addPage(PageItem page) {
        this.pages.add(page);
    }

    /**
     * The declaration initializer fills this before any constructor body runs, so addTag never
     * sees null.
     */
    private List<String> tags = new ArrayList();
    private String category;
    private String description;
    private String imageUrl;
    private int wordsCount;

    public void clearTags() {
        this.tags.clear();
    }

    public void clearPages() {
        this.pages.clear();
    }

    private List<PageItem> pages = new ArrayList();

    public String getTitle() {
        return this.title;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<String> getTags() {
        return this.tags;
    }

    public String getCategory() {
        return this.category;
    }

    public String getDescription() {
        return this.description;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Returns the value stored by setWordsCount.
     */
    public int getWordsCount() {
        return this.wordsCount;
    }

    public String getAuthor() {
        return this.author;
    }

    public List<PageItem> getPages() {
        return this.pages;
    }

    public String getSummary() {
        return this.summary;
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Like setPages: null or an empty list just clears the tags.
     */
    public void setTags(List<String> tags) {
        this.tags.clear();
        if(tags != null && !tags.isEmpty()) {
            this.tags.addAll(tags);
        }

    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setWordsCount(int wordsCount) {
        this.wordsCount = wordsCount;
    }


}
