/*
 * Builds a full-screen, translucent help dialog from the help layout. A Triangle view is added to
 * the top right at the given margins, and the scroll area is placed below it. The image and scroll
 * width depend on whether the device is a tablet, and tapping anywhere on the root dismisses the
 * dialog.
 */
package prironix.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import prironix.customview.Triangle;

import jalvilix.princesseslearn.english.french.R;

public class HelpDialog {

    public static Dialog getDialog(int width, int height, int hlpIcoWidth, int hlpIconHeight, Context context, int top, int right) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        final View view = LayoutInflater.from(context).inflate(R.layout.helpdialog, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.HelpImage);
        dialog.setContentView(view);
        ScrollView descriptionTextScroll = (ScrollView) view.findViewById(R.id.helpscroll);
        Triangle triangle = new Triangle(context);
        // The fixed id 10 lets the BELOW rule on the scroll view refer to the triangle. It must
        // not clash with another id inside this layout.
        triangle.setId(10);
        RelativeLayout rootDialog = (RelativeLayout) view.findViewById(R.id.HelpRoot);
        // The triangle is as wide as the help icon and half as high.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(hlpIcoWidth, hlpIconHeight / 2);
        rlp.setMargins(0, top, right, 0);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        triangle.setLayoutParams(rlp);
        rootDialog.addView(triangle);

        RelativeLayout.LayoutParams sp = (RelativeLayout.LayoutParams) descriptionTextScroll.getLayoutParams();
        sp.setMargins(0, 0, right, 0);
        sp.addRule(RelativeLayout.BELOW, 10);
        // The scroll area is half the given height. Only tablets also get a width of two thirds of
        // the given width; otherwise the layout's own width stays.
        sp.height = height / 2;
        if (DetectTablet.isTablet(context)) {
            imageView.setImageResource(R.drawable.help1);
            sp.width = width * 2 / 3;
        } else {
            imageView.setImageResource(R.drawable.help);
        }

        rootDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
