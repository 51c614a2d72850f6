/*
 * Holds one article record as five strings. The constructor sets them and the getters only read
 * them, with no checks, so null or empty values pass through unchanged.
 */
package com.JalsaLix.model;

/**
 * One row of the article table: language, section, title, file name and the article HTML.
 */
public class PregnancyArticle {
    private String lang;
    private String section;
    private String title;
    private String fileName;
    private String htmlArticle;

    /**
     * The argument order is lang, section, title, fileName, html; swapping two strings still
     * compiles.
     */
    public PregnancyArticle(String lang, String section, String title, String fileName, String htmlArticle) {
        this.lang = lang;
        this.section = section;
        this.title = title;
        this.fileName = fileName;
        this.htmlArticle = htmlArticle;
    }

    public String getLang() {
        return lang;
    }

    public String getSection() {
        return section;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHtmlArticle() {
        return htmlArticle;
    }
}
