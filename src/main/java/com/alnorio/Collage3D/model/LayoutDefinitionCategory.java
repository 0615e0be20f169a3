/*
 * Serializable named group of layout definitions that can write its name into a TextView.
 */
package com.alnorio.Collage3D.model;

import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefinitionCategory implements Serializable {
    public String catName;
    public ArrayList<LayoutDefinition> layoutDefinitions;
    public LayoutDefinitionCategory(String catName, ArrayList<LayoutDefinition> layoutDefinitions){
        this.catName=catName;
        this.layoutDefinitions=layoutDefinitions;
    }

    public void setCatName(TextView textView){
        // A present name clears the view's compound drawables before setting the text, while a
        // null name only blanks the text and leaves the drawables as they are.
        if(catName!=null){
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setText(catName);
        }else {
            textView.setText("");
        }
    }
}
