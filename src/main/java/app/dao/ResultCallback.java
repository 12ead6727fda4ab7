package app.dao;

/**
 * Интерфейс получения данных
 */
public interface ResultCallback<T> {
    /**
     * Receives the loaded result. The loaders call it from their background action.
     */
    public void onSuccess(T data);
}
