/*
 * Builds a form from the shared venue held in app.mote: a centred line showing its category (or
 * subcategory) and three text fields prefilled with its name, summary and street. Every command
 * first copies the fields back into that venue and marks it edited. Continue then requires all
 * three fields to be non-empty before calling displayVenueAdd, while Back runs Action 1.
 */
package net.weldator.screen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import net.weldator.core.Action;
import net.weldator.weldator;

/**
 * Form for adding a venue
 **/
public class VenueAddForm extends BaseForm implements CommandListener {
    weldator app;
    TextField venueNameField;
    TextField summaryField;
    TextField addressField;
    public static final String VENUE_ADD_PAGE_ID = "VenueAdd1";
    private static final Command continueCommand = new Command("Continue", Command.OK, 0);
    private static final Command backCommand = new Command("Back", Command.BACK, 0);

    public VenueAddForm(weldator a) {
        super("Add Venue");
        app = a;
        setCommandListener(this);
        addCommand(continueCommand);
        addCommand(backCommand);

        StringItem strItem;
        String l = "Category: ";
        String s = a.data.getCategoryName(a.mote.venue.category);
        // A subcategory other than -1 changes both parts of the line: the label becomes the
        // category name plus ": ", and the value becomes the subcategory name.
        if (a.mote.venue.getSubcategory() != -1) {
            l = a.data.getCategoryName(a.mote.venue.category) + ": ";
            s = a.data.getSubcategoryName(a.mote.venue.category,a.mote.venue.getSubcategory());
        }
        strItem = new StringItem(l, s);
        strItem.setLayout(Item.LAYOUT_CENTER);
        append(strItem);

        // The TextField maximum sizes of 35, 60 and 64 characters limit how much the user can
        // type.
        venueNameField = new TextField("Venue Name", a.mote.venue.name, 35, TextField.ANY);
        append(venueNameField);
        summaryField = new TextField("Summary", a.mote.venue.summary, 60, TextField.ANY);
        append(summaryField);
        addressField = new TextField("Street, Number", a.mote.venue.street, 64, TextField.ANY);
        append(addressField);
    }

    public void saveFields() {
        app.mote.venue.name = venueNameField.getString();
        app.mote.venue.summary = summaryField.getString();
        app.mote.venue.street = addressField.getString();
        app.mote.venue.edited = true;
    }

    public void commandAction(Command c, Displayable d) {
        // Saving comes before the command check, so Back and a rejected Continue also keep the
        // typed text in the venue and set edited.
        saveFields();
        if (c == continueCommand) {
            // Only an exactly empty string fails this check, so a field holding just spaces
            // passes.
            if (venueNameField.getString().equals("") || summaryField.getString().equals("") || addressField.getString().equals("")) {
                app.alert("All fields are required");
            } else{
                app.displayVenueAdd(2,true);
            }
        } else if (c == backCommand) {
            app.doCommand(new Action(1));
        }

    }
}
