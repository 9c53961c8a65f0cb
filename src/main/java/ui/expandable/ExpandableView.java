package ui.expandable;

/**
 * A view that can be expanded; ExpandableViewHelper keeps its state.
 */
public interface ExpandableView
{
}
