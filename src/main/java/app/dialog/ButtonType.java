/*
 * Maps the three dialog action buttons to fixed integer indexes, and the nested factory maps an
 * index back to its button.
 */
package app.dialog;

public enum ButtonType {
    POSITIVE(0),
    NEGATIVE(1),
    NEUTRAL(2);

    public final int index;
    /**
     * Single shared instance; the factory's constructor is private, so this is the only way to
     * reach fromIndex.
     */
    public static final ButtonTypeFactory factory = new ButtonTypeFactory();

    private ButtonType(int index) {
        this.index = index;
    }

    public static final class ButtonTypeFactory {
        public final ButtonType fromIndex(int index) {
            ButtonType button;
            switch (index) {
                case 0:
                    button = ButtonType.POSITIVE;
                    break;
                case 1:
                    button = ButtonType.NEGATIVE;
                    break;
                case 2:
                    button = ButtonType.NEUTRAL;
                    break;
                // Any value outside 0 to 2, such as 3 or -1, throws rather than returning null.
                default:
                    throw new IndexOutOfBoundsException(index + " is not an action button index.");
            }

            return button;
        }

        private ButtonTypeFactory() {
        }
    }
}
