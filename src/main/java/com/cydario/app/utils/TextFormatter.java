/*
 * Builds display strings: joinNames links Artist names with each artist's join word, and
 * describeItems lists Format entries as quantity, name, descriptions and bracketed text, separated
 * by commas.
 */
package com.cydario.app.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.cydario.app.model.Artist;
import com.cydario.app.model.Format;

import java.util.List;

public class TextFormatter {
	public static String joinNames(List artists) {
		Spanned string = null;

		if (artists != null && !(artists.isEmpty())) {
			for (int i = 0; i < artists.size(); i++) {							
				// The padded join word is appended after every artist but the last, so the last
				// artist's join is never shown.
				String join = " " + ((Artist) artists.get(i)).join + " ";
				Spanned name = null;								

				// A non-empty anv replaces the name and is marked with an asterisk.
				if (((Artist) artists.get(i)).anv!=null && 
						!((Artist) artists.get(i)).anv.equals("")) {

					// add an * to the anv
					name = new SpannableString(((Artist) artists.get(i)).anv + "*");
				} else {
					name = new SpannableString(((Artist) artists.get(i)).name);
				}

				// Each pass rebuilds the text from the previous result: A (join "&"), B (join
				// ","), C gives "A & B , C"; a single artist gets no join.
				if (artists.size()!=1) {
					if (i==0) {
						name = (Spanned) TextUtils.concat(name, join);					
					} else if (i != artists.size()-1) {
						name = (Spanned) TextUtils.concat(string, name, join);
					} else {
						name = (Spanned) TextUtils.concat(string, name);
					}
				}					

				string = name;
			}
		}		

		// A null or empty list gives the empty string.
		return string != null ? string.toString() : "";
	}

	/*
	 * builds a string describing items (format, labels,..)
	 */
	public static String describeItems(List items) {
		StringBuilder string = new StringBuilder("");

		// A null list throws here; an empty one yields the empty string.
		if (items.size()!=0) {
			for (int i = 0; i < items.size(); i++) {						
				// Quantity is shown unless empty, "0" or "1": qty "2" with name "Vinyl" gives "2 x
				// Vinyl".
				if (((Format) items.get(i)).qty!=null && !((Format) items.get(i)).qty.equals("")
						&& !((Format) items.get(i)).qty.equals("0") && !((Format) items.get(i)).qty.equals("1")) {
					StringBuilder qty = new StringBuilder(((Format) items.get(i)).qty);
					string.append(qty).append(" x ");
				}									

				if (((Format) items.get(i)).name!=null && !((Format) items.get(i)).name.equals("")) {
					StringBuilder name = new StringBuilder(((Format) items.get(i)).name);
					// From the second item on, the name follows " | ", placed after the ", "
					// appended to the previous item.
					if (i != items.size() && i != 0) {
						string.append(" | ").append(name);
					} else {
						string.append(name);
					}
				}

				if (((Format) items.get(i)).descriptions!=null && 
						!((Format) items.get(i)).descriptions.isEmpty()) {
					for (int j = 0; j < ((Format) items.get(i)).descriptions.size(); j++) {
						StringBuilder description = new StringBuilder((String) ((Format) items.get(i)).descriptions.get(j));
						string.append(" | ").append(description);
					}
				}

				if (((Format) items.get(i)).text!=null && !((Format) items.get(i)).text.equals("")) {
					string.append(" [").append(((Format) items.get(i)).text).append("]");
				}					

				// add a comma if not the last item
				if (i+1 != items.size()) string.append(", ");						
			}
		}

		return string.toString();
	}

}
