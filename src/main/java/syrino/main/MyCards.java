/*
 * Lists the flash-card categories as tappable rows, each naming the category with the number of
 * cards the database holds for it and coloured from a matching colour string. A tap passes the
 * row's category to the category screen under the Constants.Category key.
 */
package syrino.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import syrino.constants.Constants;
import syrino.database.DatabaseHandler;
import syrino.mycards.CardCategoryActivity;

import jalvilix.princesseslearn.english.french.R;

/**
 * The flash-card categories, each in its colour with the number of cards collected in it; a tap
 * opens the category's cards.
 */
public class MyCards extends Activity implements View.OnClickListener {

	/**
	 * CATEGORIES and COLORS are read by the same index, so they must keep the same length and
	 * order: the colour at index i belongs to the category at index i.
	 */
	private static final String[] CATEGORIES = { Constants.FLASH_CATEGORY_COLOR, Constants.FLASH_CATEGORY_ANIMAL,
			Constants.FLASH_CATEGORY_BODY, Constants.FLASH_CATEGORY_CLOTHES, Constants.FLASH_CATEGORY_EXPESSION,
			Constants.FLASH_CATEGORY_FOOD, Constants.FLASH_CATEGORY_HOME, Constants.FLASH_CATEGORY_NUMBERS,
			Constants.FLASH_CATEGORY_PEOPLE, Constants.FLASH_CATEGORY_TIME, Constants.FLASH_CATEGORY_TRANSPORT,
			Constants.FLASH_CATEGORY_NATURE };
	private static final String[] COLORS = { Constants.Color_color, Constants.Color_animal, Constants.Color_body,
			Constants.Color_clothes, Constants.Color_expression, Constants.Color_food, Constants.Color_home,
			Constants.Color_number, Constants.Color_people, Constants.Color_time, Constants.Color_transport,
			Constants.Color_nature };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_cards);
		LinearLayout layout = (LinearLayout) findViewById(R.id.MyCardsLayout);
		// The font is loaded once and shared by every row.
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "comic.ttf");
		DatabaseHandler db = new DatabaseHandler(this);
		for (int i = 0; i < CATEGORIES.length; i++) {
			TextView row = new TextView(this);
			// The count is read from the database each time the screen is created, so it reflects
			// cards collected since then only after the screen is made again.
			row.setText(CATEGORIES[i] + "  " + db.getFlashCardCount(CATEGORIES[i]));
			// The tag keeps the bare category name, without the count that the row's text adds.
			row.setTag(CATEGORIES[i]);
			row.setTypeface(typeFace, Typeface.BOLD);
			row.setTextSize(24);
			row.setTextColor(Color.WHITE);
			// Color.parseColor throws IllegalArgumentException for a string it cannot read, so
			// each colour constant must be a valid colour string.
			row.setBackgroundColor(Color.parseColor(COLORS[i]));
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(24, 16, 24, 16);
			row.setOnClickListener(this);
			layout.addView(row);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, CardCategoryActivity.class);
		// The category screen reads the category from this extra.
		intent.putExtra(Constants.Category, (String) v.getTag());
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Back returns to the main screen and finishes this one.
		startActivity(new Intent(this, PrincessActivity.class));
		finish();
	}
}
