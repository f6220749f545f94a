// Stand-in for HintCase assets: RevealRectangularShapeAnimator opens the highlighted rectangle
// from its centre when the hint shows.
package com.joanfuentes.hintcaseassets.shapeanimators;

import com.joanfuentes.hintcase.ShapeAnimator;

public class RevealRectangularShapeAnimator extends ShapeAnimator {

    public RevealRectangularShapeAnimator() {
        super(0f, 1f);
    }
}
