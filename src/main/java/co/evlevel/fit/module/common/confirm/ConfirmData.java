/*
 * Serializable holder for the title, message and two button labels shown by ConfirmDialog.
 */
package co.evlevel.fit.module.common.confirm;

import java.io.Serializable;

public final class ConfirmData implements Serializable {
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
}
