// Stand-in for HintCase (com.joanfuentes.hintcase.RectangularShape): a rectangle around the target.
package com.joanfuentes.hintcase;

public class RectangularShape extends Shape {
}
