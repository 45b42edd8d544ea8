/*
 * Holds one stop-call row. The constructor looks up each required child view in turn and builds an
 * ItemRowBinding from them. It then gives the badge text a pill-shaped, filled background. Lookups
 * stop at the first missing child, which is reported by its resource name. The adapter is kept as
 * listener, and icons collects two of the four icon views.
 */
package app.stopcalls;

import app.collections.ArrayUtils;
import app.ui.binding.ItemRowBinding;
import app.util2.ViewFinder;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.List;

public final class StopCallViewHolder extends RecyclerView.ViewHolder {
   public final StopCallsAdapter listener;
   public final ItemRowBinding binding;
   public final List<ImageView> icons;

   /**
    * viewId is set before each lookup, so when a lookup returns null the single throw at the end
    * reports exactly that ID. The second image looked up is only checked for presence and is not
    * stored in the binding.
    */
   public StopCallViewHolder(StopCallsAdapter adapter, View view) {
      super(view);
      listener = adapter;
      int viewId = 2131362146;
      ConstraintLayout layout = (ConstraintLayout)ViewFinder.findChildViewById(view, viewId);
      if (layout != null) {
         viewId = 2131362533;
         if ((ImageView)ViewFinder.findChildViewById(view, viewId) != null) {
            viewId = 2131362537;
            MaterialDivider divider = (MaterialDivider)ViewFinder.findChildViewById(view, viewId);
            if (divider != null) {
               viewId = 2131362558;
               ImageView firstIcon = (ImageView)ViewFinder.findChildViewById(view, viewId);
               if (firstIcon != null) {
                  viewId = 2131362559;
                  ImageView secondIcon = (ImageView)ViewFinder.findChildViewById(view, viewId);
                  if (secondIcon != null) {
                     viewId = 2131362560;
                     ImageView thirdIcon = (ImageView)ViewFinder.findChildViewById(view, viewId);
                     if (thirdIcon != null) {
                        viewId = 2131362562;
                        ImageView fourthIcon = (ImageView)ViewFinder.findChildViewById(view, viewId);
                        if (fourthIcon != null) {
                           viewId = 2131363147;
                           TextView titleText = (TextView)ViewFinder.findChildViewById(view, viewId);
                           if (titleText != null) {
                              viewId = 2131363148;
                              TextView badgeText = (TextView)ViewFinder.findChildViewById(view, viewId);
                              if (badgeText != null) {
                                 binding = new ItemRowBinding((ConstraintLayout)view, layout, divider, firstIcon, secondIcon, thirdIcon, fourthIcon, titleText, badgeText);
                                 // The list holds the second icon first, then the first icon; the
                                 // third and fourth icons are not in it.
                                 icons = ArrayUtils.listOf(new ImageView[]{secondIcon, firstIcon});
                                 // Background shape with all corners set to the same corner size.
                                 ShapeAppearanceModel.Builder shapeBuilder = ShapeAppearanceModel.builder();
                                 // The later PILL call overwrites all four corners, so only the
                                 // PILL size takes effect.
                                 shapeBuilder.setAllCornerSizes(0.0F);
                                 // PILL is a relative corner size of half the shorter side, so the
                                 // badge ends rounded whatever its measured size.
                                 CornerSize cornerSize = ShapeAppearanceModel.PILL;
                                 shapeBuilder.setAllCornerSizes(cornerSize);
                                 ShapeAppearanceModel shapeModel = shapeBuilder.build();
                                 MaterialShapeDrawable background = new MaterialShapeDrawable(shapeModel);
                                 // The color is resolved through the badge's own context, so
                                 // themed values apply. As a ColorStateList, the fill can follow
                                 // the view's state.
                                 ColorStateList colors = badgeText.getContext().getColorStateList(2131100683);
                                 background.setFillColor(colors);
                                 badgeText.setBackground(background);
                                 return;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null. getResourceName turns the failed ID into a
      // readable name for the message.
      String resourceName = view.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
