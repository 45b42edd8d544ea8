/*
 * Reacts to layout changes of an observed view on behalf of MainActivity. Every type reapplies the
 * activity's window insets. Type 0 also replaces the background view's drawable with a freshly
 * built MaterialShapeDrawable. That drawable has square bottom corners and top corners whose
 * radius depends on the observed view's height. It takes the background view's current elevation
 * and a fill from a color state list resource.
 */
package app.main;

import shape.CornerSize;
import shape.CornerTreatment;
import shape.EdgeTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.MaterialShapeDrawable;

import app.util.CornerShape;
import app.util.CornerShapes;

import android.view.View;

import travel.ticketless.app.activities.main.MainActivity;

public final class MainActivityLayoutListener implements View.OnLayoutChangeListener {

    public final int type;
    public final MainActivity activity;

    public MainActivityLayoutListener(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        MainActivity mainActivity = this.activity;
        switch (this.type) {
            case 0:
                MainActivityCompanion companion = MainActivity.Companion;
                // Runs on every layout pass, before any shape is rebuilt.
                mainActivity.applyWindowInsets(null);
                // Round the top corners only while the observed view has no height
                float dimension = view.getHeight() == 0 ? mainActivity.getResources().getDimension(2131166083) : 0.0F;
                View backgroundView = mainActivity.getBinding().backgroundView;
                Object sharedState = MaterialShapeDrawable.SHARED_STATE;
                // The bottom corners and all four edges get fresh default treatments and zero
                // sizes, so only the top corners can ever be rounded.
                EdgeTreatment bottomRightCorner = new EdgeTreatment();
                EdgeTreatment bottomLeftCorner = new EdgeTreatment();
                CornerSize bottomRightCornerSize = new CornerSize(0.0F);
                CornerSize bottomLeftCornerSize = new CornerSize(0.0F);
                CornerTreatment topEdge = new CornerTreatment(0);
                CornerTreatment rightEdge = new CornerTreatment(0);
                CornerTreatment bottomEdge = new CornerTreatment(0);
                CornerTreatment leftEdge = new CornerTreatment(0);
                CornerShape topRightCorner = CornerShapes.create(0);
                ShapeAppearanceModel.Builder.prepareCorner(topRightCorner);
                CornerSize topRightCornerSize = new CornerSize(dimension);
                CornerShape topLeftCorner = CornerShapes.create(0);
                ShapeAppearanceModel.Builder.prepareCorner(topLeftCorner);
                CornerSize topLeftCornerSize = new CornerSize(dimension);
                // Fields are assigned directly on a new model rather than through a builder, so
                // each corner, size and edge must be set here or it keeps the model's initial
                // value.
                ShapeAppearanceModel model = new ShapeAppearanceModel(0);
                model.topLeftCorner = topLeftCorner;
                model.topRightCorner = topRightCorner;
                model.bottomRightCorner = bottomRightCorner;
                model.bottomLeftCorner = bottomLeftCorner;
                model.topLeftCornerSize = topLeftCornerSize;
                model.topRightCornerSize = topRightCornerSize;
                model.bottomRightCornerSize = bottomRightCornerSize;
                model.bottomLeftCornerSize = bottomLeftCornerSize;
                model.topEdge = topEdge;
                model.rightEdge = rightEdge;
                model.bottomEdge = bottomEdge;
                model.leftEdge = leftEdge;
                MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(model);
                // The elevation overlay is initialized before the elevation is set, because
                // MaterialShapeDrawable tints its fill by elevation only once the overlay exists.
                shapeDrawable.initElevationOverlay(mainActivity);
                shapeDrawable.setElevation(mainActivity.getBinding().backgroundView.getElevation());
                shapeDrawable.setFillColor(mainActivity.getColorStateList(2131100671));
                // Type 0 swaps in a new drawable on every layout pass.
                backgroundView.setBackground(shapeDrawable);
                return;
            default:

                MainActivityCompanion companion2 = MainActivity.Companion;
                mainActivity.applyWindowInsets(null);
                return;
        }
    }
}
