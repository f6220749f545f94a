// Stand-in for HintCase assets: UnrevealRectangularShapeAnimator closes the highlighted rectangle
// to its centre when the hint hides.
package com.joanfuentes.hintcaseassets.shapeanimators;

import com.joanfuentes.hintcase.ShapeAnimator;

public class UnrevealRectangularShapeAnimator extends ShapeAnimator {

    public UnrevealRectangularShapeAnimator() {
        super(1f, 0f);
    }
}
