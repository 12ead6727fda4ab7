/*
 * Keeps the LoginModel passed to its constructor; nothing here reads it.
 */
package app.login2;

public class LoginHolder {
    private LoginModel model;

    public LoginHolder(LoginModel model) { this.model = model; }
}
