/*
 * Callback that receives an action string from a clicked scheme detail or content link.
 */
package co.evlevel.fit.module.scheme;

interface ActionListener {
    void onAction(String action);
}
