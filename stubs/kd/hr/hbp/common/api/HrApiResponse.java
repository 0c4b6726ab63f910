/*
 * Stand-in for the host HR platform's API response: success with data, or a failure code and
 * message.
 */
package kd.hr.hbp.common.api;

public class HrApiResponse<T> {

    private boolean success;
    private String code;
    private String errorMessage;
    private T data;

    public static <T> HrApiResponse<T> success(T data) {
        HrApiResponse<T> response = new HrApiResponse<>();
        response.success = true;
        response.data = data;
        return response;
    }

    public static <T> HrApiResponse<T> fail(String code, String errorMessage) {
        HrApiResponse<T> response = new HrApiResponse<>();
        response.code = code;
        response.errorMessage = errorMessage;
        return response;
    }

    public boolean isSuccess() { return success; }
    public String getCode() { return code; }
    public String getErrorMessage() { return errorMessage; }
    public T getData() { return data; }
}
