/**
 * Holds a single mutable KeyLabel reference in a public field.
 */
class JLabelWrapper {
    public KeyLabel l;
}
