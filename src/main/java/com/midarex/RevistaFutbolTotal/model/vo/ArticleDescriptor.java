package com.midarex.RevistaFutbolTotal.model.vo;

import com.midarex.RevistaFutbolTotal.foliomodel.Overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * What an article's Folio.xml holds: its title, page files in reading order and overlays.
 */
public class ArticleDescriptor {
    public String title;
    /**
     * Both lists start empty rather than null, so an article without pages or overlays can still
     * be iterated.
     */
    public List<String> pages = new ArrayList<String>();
    public List<Overlay> overlays = new ArrayList<Overlay>();
}
