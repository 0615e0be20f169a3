/*
 * Serializable root holding the list of layout categories, each a named group of layout
 * definitions.
 */
package com.alnorio.Collage3D.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefMain implements Serializable{
    public ArrayList<LayoutDefinitionCategory> categories;
    public LayoutDefMain(ArrayList<LayoutDefinitionCategory> categories){
        this.categories=categories;
    }
}
