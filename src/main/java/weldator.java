import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * The MIDlet owns the navigation stack, the current pageable list and the per-id expanded states.
 * Every menu action arrives through handleCommand and is dispatched on its id.
 */
public class weldator extends MIDlet {

	public int heavyThreshold = 50;

	/** The active display for this MIDlet. */
	public Display display;

	/** The guide data. */
	public DataObject cityData;

	/** Main UI container, containing all drawing sub-components. */
	public GuideCanvas guideCanvas;

	/** Stack used to represent current state and screen navigation. */
	public ScreenStack screenStack;

	/** Currently stored target for tel: actions. */
	private String phoneNumber;

	/** The current list which can be paged through. */
	public ItemList currentVenue;

	/** Table of id->boolean expanded states for category list adjustment. */
	private Hashtable toggleStates;

	/** Current main menu object. */
	public MainMenu mainMenu;

	public MetroMapPanel tubeMapScreen;

	private CalendarDate lastUpdateDate;

	public ReviewTextBox reviewForm = null;
	/**
	 * The command held back while the review confirmation is shown. Command 21 runs it, and it is
	 * cleared afterwards.
	 */
	private MenuItem pendingCommand;

	/** Create the MIDlet with its data, canvas and menu, and show the map. */
	public weldator() {
		// Every field is built inside one try. If a step throws, only the stack trace is printed
		// and the later fields stay null.
		super();
		try {
			cityData = new DataObject();
			guideCanvas = new GuideCanvas(this);
			screenStack = new ScreenStack();
			mainMenu = new MainMenu(this);
			toggleStates = new Hashtable();
			// lastUpdateDate is still null here, so showScreen skips the outdated check for this
			// first map screen.
			addAndShow(new MapPanel(new Bounds(cityData.mapX, cityData.mapY), this));

			// Set to yesterday rather than today, so the outdated notice can still appear on the
			// first day the app runs.
			lastUpdateDate = new CalendarDate().previousDay();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startApp() throws MIDletStateChangeException {
		// display is assigned here and not in the constructor. Code that calls display.setCurrent
		// needs startApp to have run.
		display = Display.getDisplay(this);
		display.setCurrent(guideCanvas);
		guideCanvas.repaint();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditionalDestroy) throws MIDletStateChangeException {
	}

	/**
	 * Handle a menu command.
	 * @param  command the MenuItem instance for the command
	 */
	public void handleCommand(MenuItem command) {
		try {
			if (command.getSelected()) {
				guideCanvas.clearOverlay();
			}
			// An enabled command is not run straight away. It is disabled, parked in
			// pendingCommand, and passed to submitReview. When command 21 later resubmits it, it
			// is disabled and so reaches the switch below.
			if (command.getEnabled()) {
				command.setEnabled(false);
				this.pendingCommand = command;
				submitReview();
			}
			else {
				// The busy indicator is shown only for ids above 50 or highlighted commands. The
				// same test below hides it again.
				if (command.getId() > heavyThreshold || command.highlighted) {
					guideCanvas.showBusy();
				}
				switch (command.getId()) {
				/*---------------------------Browsing Commands---------------------------*/
				case 1: {
					//Backtrack to the last screen.
					BasePanel prev = screenStack.pop();
					if (prev != null) {
						// The list is rebuilt only when both screens are venue screens in
						// different categories. The "Venue: " name prefix is what allows the cast
						// to VenueScreen.
						if (prev.getName().startsWith("Venue: ") && guideCanvas.getCurrentScreen().getName().startsWith("Venue: ") && prev.getCategoryId() != guideCanvas.getCurrentScreen()
								.getCategoryId()) {
							currentVenue = cityData.getVenueList(prev.getCategoryId());
							currentVenue.selectById(((VenueScreen) prev).getVenueKey());
						}
						showScreen(prev);
					}
					break;
				}
				case 2: {
					// Pop back to the screen named by the command's label.
					showScreen(screenStack.popTo(command.getLabel()));
					break;
				}
				case 3: {
					// Pop back to the anchor screen.
					BasePanel prev = screenStack.popToAnchor();
					if (prev.getCategoryId() != guideCanvas.getCurrentScreen().getCategoryId()) {
						currentVenue = cityData.getVenueList(prev.getCategoryId());
					}
					showScreen(prev);
					break;
				}
				case 5: {
					//Quit the MIDlet.
					notifyDestroyed();
					break;
				}
				case 6: {
					//Show help message.
					showHelp();
					break;
				}
				case 7: {
					//Slide the soft-key menu open.
					guideCanvas.openMenu();
					break;
				}
				case 8: {
					//Slide the soft-key menu shut.
					guideCanvas.closeMenu();
					break;
				}
				case 9: {
					//Repaint the region carried by the command.
					repaintRegion(command.getBounds());
					break;
				}
				case 11: {
					//Repaint the region carried by the command.
					repaintRegion(command.getBounds());
					break;
				}

				/*---------------------------Main menu---------------------------*/
				case 16:
					// With more than one screen stacked, unwind back to the main menu by its name.
					// If popTo throws, the menu is pushed fresh instead.
					if (screenStack.screens.size() > 1)
						try {
							addAndShow(screenStack.popTo(mainMenu.getName()));
						} catch (Exception e) {
							addAndShow(mainMenu);
						}
					else addAndShow(mainMenu);
					break;

				/*---------------------------Venue List Commands---------------------------*/
				case 17:
				case 18:
				case 57:
					//Show the next, previous or chosen venue of the current list.
					showVenueDetails(command);
					break;
				case 19: {
					//Show a list of all the items in this category.
					showList(command);
					break;
				}
				case 21: {
					//Run the command that was put on hold.
					handleCommand(pendingCommand);
					pendingCommand = null;
					break;
				}
				case 22: {
					//Call the number of the current venue.
					callVenue();
					break;
				}
				case 23: {
					//Return to the screen on top of the stack.
					showScreen(screenStack.peek());
					break;
				}

				/*---------------------------Expanding list Commands---------------------------*/
				case 25: {
					//Toggle the selected category between areas and categories.
					toggleExpanded(command);
					break;
				}

				/*---------------------------Calendar Commands---------------------------*/
				case 26: {
					//Show the events of one day.
					showDayView(command);
					break;
				}
				case 27: {
					//Show the events of one day in one category.
					showEventDetail(command);
					break;
				}
				case 28: {
					//Show today's calendar view.
					showCalendarMenu(command);
					break;
				}
				case 29:
				case 30:
				case 31: {
					//Show the current, next or previous event.
					showEventList(command);
					break;
				}

				/*---------------------------Accessory screen Commands---------------------------*/
				case 34: {
					//	Show a welcome screen.
					showWelcome();
					break;
				}
				case 35: {
					//	Show a freetext text box for user input.
					showTextInput(command);
					break;
				}
				case 36: {
					//	Show a screen with options for a user review.
					showRatingForm(command);
					break;
				}
				case 40: {
					//	Show the terms of use page.
					showTerms();
					break;
				}
				case 51: {
					//	Show the background article of the current screen's category.
					showBackgroundInfo();
					break;
				}
				case 52: {
					//	Show the list of audio guides.
					showAudioList();
					break;
				}
				case 53: {
					//	Show the page of one audio guide.
					showAudioPage(command);
					break;
				}
				case 54: {
					//	Show the tube map.
					showTubeMap();
					break;
				}
				case 55: {
					//Reload the current view
					refreshView(command);
					break;
				}
				case 56: {
					//	Send the review by SMS.
					sendReviewSms(command);
					break;
				}

				/*---------------------------System commands---------------------------*/
				default: {
					//Generic coming soon alert.
					showComingSoon();
					break;
				}
				}//switch command

				if (command.getId() > heavyThreshold || command.highlighted) {
					guideCanvas.hideBusy();
				}
			}
		}catch (Exception e) {
			// A command that fails hides the busy indicator and says so.
			guideCanvas.hideBusy();
			showMessage("Sorry, something went wrong.");
		}
	}

	/** Show the welcome screen, or the outdated notice if the data is out of date. */
	private void showWelcome() {
		CalendarDate today = new CalendarDate();
		// The same once-per-day outdated test as in showScreen. Setting lastUpdateDate to today
		// keeps the notice from reappearing until the date changes.
		if (lastUpdateDate != null && !today.equals(lastUpdateDate) && today.isAfter(cityData.getEffectiveEnd())) {
			lastUpdateDate = today;
			addAndShow(new MessageScreen("Outdated information!", "The data in this copy of TownPal is more than three weeks old. Don't miss out on the latest information - go to www.townpal.example to download an updated guide!", 16, 4, this));
		}
		else {
			String spiel = "We hope you enjoy this demo guide. However, there's more to TownPal! With Urban Tribes, our new lifestyle network, you can get your very own bar and restaurant guide. It includes all of your favourite places, and your friend's favourites as well! Check it out at townpal.example";
			spiel += "\n \n" + MessageTemplates.format(0, new String[]{cityData.venueCount + "", cityData.totalVenueCount + "", cityData.cityName});
			addAndShow(new MessageScreen("Welcome to TownPal!", spiel, 16, 4, this));
		}
	}

	/** Display the terms of use. */
	private void showTerms() {
		addAndShow(new MessageScreen("Terms & Conditions", "Thank you for downloading a city-guide from TownPal. "
					+ "By clicking on the 'Accept' button below you accept the Terms of Use. "
					+ "The full terms are available at www.townpal.example. "
					+ "The data provided by TownPal is being updated on the TownPal servers continuously. "
					+ "Therefore the information provided in this version may be out of date or inaccurate. "
					+ "TownPal assumes no liability whatsoever for any damage of any kind that may be caused by use of the TownPal product.",
					 34, 5, this));

	}
	
	private void showAudioList() {
		addAndShow(new AudioListScreen(cityData.getAudioList(), this));
	}
	
	private void showAudioPage(MenuItem command) {
		addAndShow(new ImageScreen(cityData.getAudioEntry(command.getIntProperty(Constants.KEY_INDEX)), this));
	}

	private void showEventDetail(MenuItem command) {
		CalendarDate date = (CalendarDate) command.getProperty(Constants.KEY_DATE);
		int category = command.getIntProperty(Constants.KEY_ID);
		currentVenue = cityData.getDayEventsForCategory(date, category);
		// An empty list replaces null, so the header, footer and page indicator getters have a
		// list to read.
		if (currentVenue == null) {
			currentVenue = ItemList.createEmptyWith(TextUtil.getCategoryIcon(category));
		}
		addAndShow(new CalendarDateScreen(date, category, this));
	}

	private void showEventList(MenuItem command) {
		// 31 steps back and 30 steps forward. 29 shows the current selection unchanged.
		if (command.getId() == 31) {
			currentVenue.previous();
		}
		else if (command.getId() == 30) {
			currentVenue.next();
		}
		VenueRecord venue = cityData.getCalendarEvent(currentVenue.getSelectedId(), true);
		if (venue == null) {
			showMessage("Sorry, I have no information for this event.");
		}
		else {
			addAndShow(new EventItem(venue, this));
		}
	}

	private void showDayView(MenuItem command) {
		CalendarDate date = (CalendarDate) command.getProperty(Constants.KEY_DATE);
		// Show day view menu
		ItemList eventIndex = cityData.getDayEvents(date);
		if (eventIndex == null) {
			addAndShow(new DayScreen(date, ItemList.createEmptyWith(TextUtil.getCategoryIcon(1)), this));
		}
		else {
			addAndShow(new DayScreen(date, eventIndex, this));
		}
	}

	private void showCalendarMenu(MenuItem command) {
		// Today's date goes into the command so that showDayView and showEventDetail can read it
		// from KEY_DATE.
		command.putProperty(Constants.KEY_DATE, new CalendarDate());
		if (guideCanvas.getCurrentScreen().getName().startsWith("Calendar Menu ")) {
			// This tag must equal the name the day screen for today reports, or popTo will not
			// find it.
			String dayTag = "Calendar Menu " + new CalendarDate();
			if (screenStack.containsScreen(dayTag)) {
				showScreen(screenStack.popTo(dayTag));
			}
			else {
				showDayView(command);
			}
		}
		else {
			// Outside the calendar, show today's events in the current screen's category.
			int venue = guideCanvas.getCurrentScreen().getCategoryId();
			command.putIntProperty(Constants.KEY_ID, venue);
			showEventDetail(command);
		}

	}

	/** Call the number of the screen on top of the stack. */
	private void callVenue() {
		String messageFail = "Sorry, it appears your phone does not support this feature.";
		// The number is taken from the subtitle of the top stacked screen.
		phoneNumber = screenStack.peek().getSubtitle();
		if (phoneNumber == null) {
			showMessage("Sorry, there is no phone number available");
		}
		else{
			try {
				// platformRequest returns true when the MIDlet must exit before the call can be
				// made, so a Quit command (id 5) follows.
				if (platformRequest("tel:" + phoneNumber)) {
					handleCommand(new MenuItem(5));
				}
			}catch (Exception e) {
				showMessage(messageFail);
				System.err.println("Error calling number (" + phoneNumber + "): " + e);
				e.printStackTrace();
			}
		}
	}

	/** Show the reviewed venue and ask for confirmation before the review is sent. */
	private void submitReview() {
		if (pendingCommand.getId() == 56) {
			// Leaves the review text box and returns to the canvas before any screen is shown.
			display.setCurrent(guideCanvas);
			ReviewScreen prev = (ReviewScreen) screenStack.peek();
			try {
				showVenueInfo(cityData.getVenue(prev.getReviewId(), prev.getCriteriaType()));
			}catch (Exception e) {
				e.printStackTrace();
				addAndShow(mainMenu);
			}
			// The confirmation is shown without being pushed, with the venue screen just pushed as
			// its parent.
			showScreen(new ConfirmScreen("Thank you for your contribution to the first real-time city-guide!", "Your review will be sent as single normal text message to a UK number. "
                      + "Your mobile network operator will charge you according to the terms of your contract.\n" + "TownPal DOES NOT charge any additional fees for this service!\nSend now?", screenStack.peek(), 6, this));
		}
	}

	private void showMessage(String message) {
		// Error screens float over the top of the stack and are not pushed.
		showScreen(new ErrorScreen(message, screenStack.peek(), this));
	}

	private void showBackgroundInfo() {
		int categoryId = guideCanvas.getCurrentScreen().getCategoryId();
		VenueModel zone = cityData.getZone(categoryId);
		addAndShow(new ArticlePanel(zone, this));
	}

	private void showTubeMap() {
		if (tubeMapScreen == null) {
			// Built once and reused. Each visit pushes the same instance again.
			tubeMapScreen = new MetroMapPanel(cityData.tubeX, cityData.tubeY, this);
		}
		addAndShow(tubeMapScreen);
	}
	
	private void showHelp() {
		String venueTag = guideCanvas.getCurrentScreen().getName();
		StringBuffer helpBuf = new StringBuffer();
		if (venueTag.startsWith("Calendar Menu ")) {
			helpBuf.append(MessageTemplates.format(1, new String[]{cityData.getStartDate().toString(), cityData.getEndDate().toString()
			}));
			helpBuf.append("\n*");
			helpBuf.append("Each date contains icons representing the different types of events happenening each day.");
			helpBuf.append("\n*");
			helpBuf.append("You can select one of these (or 'All') to see event details for those events. The number of each type is listed (like this) after the name.");
			helpBuf.append("\n*");
			helpBuf.append("To go to the previous or next date, scroll to the far left or far right button, respectively, and select.");
		}
		else {
			helpBuf.append("Welcome to TownPal. We hope use of this program is fairly intuitive, but here are a few tips:");
			helpBuf.append("\n*");
			helpBuf.append("Most screens have a menu button. You can press 'Back' to get out of the menu, or press 'Menu' again in order to choose the selected option.");
			helpBuf.append("\n*");
			helpBuf.append("Have fun!");
		}
		addAndShow(new MessageScreen("Help", helpBuf.toString(), this));
	}

	private void showComingSoon() {
		// The alert is not pushed, so the stack still ends at the screen it covers.
		showScreen(new AlertItem("Coming Soon", "This function has not yet been implemented.", screenStack.peek(), this));
	}

	private void repaintRegion(Bounds lastDrawn) {
		if (lastDrawn == null) {
			guideCanvas.repaint();
		}
		else {
			guideCanvas.repaint(lastDrawn.getLeft(), lastDrawn.getTop(), lastDrawn.getWidth(), lastDrawn.getHeight());
		}
	}

	/** Push a new BasePanel onto the stack and show it. */
	public void addAndShow(BasePanel item) {
		screenStack.push(item);
		// Push before showing, so that screenStack.peek() inside showScreen and its overlays sees
		// the new screen.
		showScreen(item);
	}

	/** Show the BasePanel specified, or the outdated notice if the data has become out of date today. */
	public void showScreen(BasePanel item) {
		// A list screen reads currentVenue, so the list it was built with comes back.
		if (item instanceof TypedListScreen || item instanceof CalendarDateScreen) {
			currentVenue = ((ItemListScreen) item).items;
		}
		// The screen is set before the check, so the outdated notice pushed below sits on top of
		// it.
		guideCanvas.setCurrentItem(item);
		CalendarDate today = new CalendarDate();
		if (lastUpdateDate != null && !today.equals(lastUpdateDate) && today.isAfter(cityData.getEffectiveEnd())) {
			// Updated before showOutdatedNotice, whose addAndShow calls back into showScreen. With
			// the date already equal, that call does not recurse again.
			lastUpdateDate = today;
			showOutdatedNotice();
		}
		else {
			guideCanvas.repaint();
		}
	}

	private void showOutdatedNotice() {
		addAndShow(new MessageScreen("Outdated information!", "The data in this copy of TownPal is more than three weeks old. Don't miss out on the latest information - go to www.townpal.example to download an updated guide!", 1, this));
	}

	public void showList(MenuItem command) {
		int selection = command.getIntProperty(Constants.KEY_ID);
		int area = command.getIntProperty(Constants.KEY_AREA_ID);
		int category = command.getIntProperty(Constants.KEY_CATEGORY_ID);
		String categoryName = null;
		// -1 marks an unused filter. An area filter wins over a category filter, and only filtered
		// lists get a title.
		if (area != -1) {
			categoryName = cityData.getCategoryName(selection, area);
			currentVenue = cityData.getFilteredVenues(selection, area);
		}
		else if (category != -1) {
			categoryName = cityData.getAreaName(selection, category);
			currentVenue = cityData.getVenuesByCategory(selection, category);
		}
		else {
			currentVenue = cityData.getVenueList(selection);
		}
		if (categoryName != null) {
			addAndShow(new TypedListScreen(selection, categoryName, this));
		}
		else {
			addAndShow(new TypedListScreen(selection, this));
		}
	}

	public void showCategoryItems(MenuItem command) {
		int categoryId = command.getIntProperty(Constants.KEY_ID);
		addAndShow(new CategoryScreen(categoryId, false, cityData.getAreaEntries(categoryId), this));
	}

	public void showCategoryDetails(MenuItem command) {
		int categoryId = command.getIntProperty(Constants.KEY_ID);
		addAndShow(new CategoryScreen(categoryId, true, cityData.getCategoryEntries(categoryId), this));
	}

	public boolean isExpanded(int categoryId) {
		Boolean value;
		value = (Boolean) toggleStates.get(new Integer(categoryId));
		if (value == null) {
			// Ids 1, 2, 3, 7 and 8 start collapsed and all others start expanded. The default is
			// stored so a toggle flips a known value.
			if (categoryId == 7 || categoryId == 3 || categoryId == 8 || categoryId == 2 || categoryId == 1) {
				value = new Boolean(false);
			}
			else {
				value = new Boolean(true);
			}
			toggleStates.put(new Integer(categoryId), value);
		}
		return value.booleanValue();
	}

	public void toggleExpanded(MenuItem command) {
		int categoryId = command.getIntProperty(Constants.KEY_ID);
		boolean expanded = isExpanded(categoryId);
		toggleStates.put(new Integer(categoryId), new Boolean(!expanded));
		refreshView(command);
	}

	public void refreshView(MenuItem command) {
		int categoryId = command.getIntProperty(Constants.KEY_ID);
		if (categoryId != 9) {
			// Expanded entries show area entries and collapsed ones show category entries.
			if (isExpanded(categoryId)) {
				showCategoryItems(command);
			}
			else {
				showCategoryDetails(command);
			}
		}
		else {
			// Id 9 opens the calendar. Today is clamped into the data range: a day before the
			// start opens the start day, and a day after the end opens the end day.
			CalendarDate currentFirst = new CalendarDate();
			System.out.println("firstDate(" + currentFirst + ") data.getOutdatedDate(" + cityData.getEffectiveEnd() + ")");
			// Data past its effective end shows the notice instead of any day view.
			if (currentFirst.isAfter(cityData.getEffectiveEnd())) {
				showOutdatedNotice();
			}
			else {
				if (currentFirst.isBefore(cityData.getStartDate())) {
					currentFirst = cityData.getStartDate();
				}
				if (currentFirst.isAfter(cityData.getEndDate())) {
					currentFirst = cityData.getEndDate();
				}
				handleCommand(new MenuItem(26).putProperty(Constants.KEY_DATE, currentFirst));
			}
		}
	}

	public String getHeaderText() {
		// The header and footer need currentVenue to be set.
		return TextUtil.truncateAtWord(currentVenue.previousText(), 20, false);
	}

	public String getFooterText() {
		return TextUtil.truncateAtWord(currentVenue.nextText(), 20, false);
	}

	public String getCurrentTitle() {
		return guideCanvas.getCurrentScreen().getPlaceholder();
	}

	public String getPageIndicator() {
		// Selection is zero-based, so the first of 12 entries reads "1/12".
		return (currentVenue.getSelected() + 1) + "/" + currentVenue.size();
	}
	
	public void showVenueDetails(MenuItem command) throws Exception {
		// 18 steps back and 17 steps forward. 57 uses KEY_INDEX, reloading the list first when its
		// category differs from the current screen.
		if (command.getId() == 18) {
			currentVenue.previous();
		}
		else if (command.getId() == 17) {
			currentVenue.next();
		}
		else if (command.getIntProperty(Constants.KEY_INDEX) != -1) {
			int index = command.getIntProperty(Constants.KEY_INDEX);
			int categoryId = command.getIntProperty(Constants.KEY_ID);
			if (categoryId != guideCanvas.getCurrentScreen().getCategoryId()) {
				currentVenue = cityData.getVenueList(categoryId);
			}
			currentVenue.selectById(index);
		}
		Venue venueInfo = cityData.getVenue(currentVenue.getSelectedId(), currentVenue.getSelectedExtra());
		int venueId = command.getIntProperty(Constants.KEY_VENUE_ID);
		VenueScreen venueScreen;
		// KEY_VENUE_ID is optional, and -1 uses the constructor without it.
		if (venueId != -1) {
			venueScreen = new VenueScreen(venueInfo, venueId, this);
		}
		else {
			venueScreen = new VenueScreen(venueInfo, this);
		}
		addAndShow(venueScreen);
	}


	private void showVenueInfo(Venue venueInfo) {
		addAndShow(new VenueScreen(venueInfo, this));
	}
	
	public void showRatingForm(MenuItem command) {
		addAndShow(new ReviewScreen(command.getIntProperty(Constants.KEY_INDEX), command.getIntProperty(Constants.KEY_ID), (String) command.getProperty(Constants.KEY_COMMENT),
                this));
	}
	
	public void showTextInput(MenuItem command) {
		// One text box is reused across reviews. Only its text is replaced.
		if (reviewForm == null) {
			reviewForm = new ReviewTextBox((String) command.getProperty(Constants.KEY_TEXT), this);
		}
		else {
			reviewForm.setText((String) command.getProperty(Constants.KEY_TEXT));
		}
		display.setCurrent(reviewForm);
	}
	
	public void sendReviewSms(MenuItem command) {
		String reviewText = "";
		if (reviewForm != null) {
			reviewText = reviewForm.getString();
		}
		String reviewData = (String) command.getProperty(Constants.KEY_TEXT);
		String message = null;
		MessageConnection conn = null;
		boolean success = false;

		try {
			// The payload is "weldator <ratings>:<text>". For example, ratings "4352 17 3" with text
			// "Great" gives "weldator 4352 17 3:Great".
			StringBuffer defaultText = new StringBuffer("weldator ");
			defaultText.append(reviewData);
			defaultText.append(":");
			if (reviewText != null) {
				defaultText.append(reviewText);
			}
			conn = (MessageConnection) Connector.open("sms://+447700900123");
			TextMessage messageSMS = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
			messageSMS.setPayloadText(defaultText.toString());
			conn.send(messageSMS);
			message = "Thank you, your review has been sent.";
			success = true;
		
		}
		catch (Exception e) {
			e.printStackTrace();
			message = "Sorry, something went wrong sending your review.";
		}
		finally {
			// The connection is closed whether the send succeeded or not.
			try {
				if (conn != null) conn.close();
			} catch (IOException e) {
			}
		}
		if (success) {
			showScreen(new AlertItem("Review Sent", message, screenStack.peek(), this));
			// The text box is dropped only after a successful send. On failure the typed review
			// stays for another attempt.
			reviewForm = null;
		}
		else {
			showMessage(message);
		}
	}
	
	public void returnToMain() {
		// Returns from the text box to the canvas and the review screen, which is still on top.
		display.setCurrent(guideCanvas);
		showScreen(screenStack.peek());
	}

	public Collection buildMenu(int itemType) {
		Collection items = new Collection();
		// Items are added in display order, and Help and Quit always come last. Type 2 has no
		// Home, and types 7 and 8 have no Background Info.
		if (itemType == 8)
			items.add("Today");
		if (itemType == 2 && cityData.hasAudio())
			items.add("Audio");
		if (itemType == 4 || itemType == 9)
			items.add("Call Venue");
		if (itemType != 2)
			items.add("Home");	
		if (itemType == 4 || itemType == 3)
			items.add("Back to List");
		if (itemType != 7 && itemType != 8)
			items.add("Background Info");
		if (itemType == 5)
			items.add("View by Area");
		else if (itemType == 6)
			items.add("View by Category");
		if (cityData.tubeName != null)
			items.add(cityData.tubeName);
		items.add("Help");
		items.add("Quit");
		return items;
	}
}
