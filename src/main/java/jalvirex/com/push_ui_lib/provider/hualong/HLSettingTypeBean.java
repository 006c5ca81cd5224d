/*
 * Gson target for the category response parsed in HLPushSettingActivity.loadTopicList: an error
 * code and text, a list of ResultsBean categories and a dsName list. Gson fills the fields
 * directly by their names, and plain getters and setters expose them.
 */
package jalvirex.com.push_ui_lib.provider.hualong;

import java.util.List;

public class HLSettingTypeBean {

    private String errorNo;
    private String errorInfo;
    private List<ResultsBean> results;
    private List<String> dsName;

    public String getError_no() {
        return errorNo;
    }

    public void setError_no(String error_no) {
        this.errorNo = error_no;
    }

    public String getError_info() {
        return errorInfo;
    }

    public void setError_info(String error_info) {
        this.errorInfo = error_info;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public List<String> getDsName() {
        return dsName;
    }

    public void setDsName(List<String> dsName) {
        this.dsName = dsName;
    }

    /**
     * One category: id and title become the header row, and childNode is a JSON array string of
     * child topics that the settings screen parses itself.
     */
    public static class ResultsBean {

        private String id;
        private String content;
        private String title;
        /**
         * Holds JSON text, not objects; mergeTopicData reads each element's id, parent_id and
         * title keys.
         */
        private String childNode;
        private String describe;
        private String bzattrValue;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getChildNode() {
            return childNode;
        }

        public void setChildNode(String childNode) {
            this.childNode = childNode;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getBzattr_value() {
            return bzattrValue;
        }

        public void setBzattr_value(String bzattr_value) {
            this.bzattrValue = bzattr_value;
        }
    }
}
