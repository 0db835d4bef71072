/*
 * Holds every backend endpoint address the app calls, built by appending a fixed path to one
 * shared base address. The static baseUrl is read once, when the class is loaded, from the
 * study.baseUrl system property, and falls back to an https address built from scheme. Each
 * instance field joins that base with its path when an ApiUrls object is constructed, so a later
 * change to baseUrl only reaches objects created afterwards. The paths are grouped by area: user
 * account, index and key-point questions, mini mock exams, special levels and collections. The two
 * share addresses at the end are fixed strings that use neither baseUrl nor scheme, and
 * sharePageUrl ends in "questionId=" so that callers append a question id.
 */
package com.sh.study;

public class ApiUrls {
    /**
     * Read only while the default baseUrl is being built, so changing scheme after the class has
     * loaded does not alter baseUrl.
     */
    public static String scheme = "https";
    // the system property study.baseUrl points the app at another backend (e.g. the stand-in server)
    public static String baseUrl = System.getProperty("study.baseUrl", scheme + "://www.examprep.example/api");

    // user

    /**
     * 获取验证码
     */
    public String verificationCodeUrl = baseUrl + "/user/getverificationcode";
    /**
     * 检查手机号
     */
    public String checkPhoneUrl = baseUrl + "/user/checkPhone";

    /**
     * 注册用户
     */
    public String registerUrl = baseUrl + "/user/register";

    /**
     * 用户登录
     */
    public String loginUrl = baseUrl + "/user/login";

    /**
     * 找回密码：获取校验信息
     */
    public String retrieveVerificationUrl = baseUrl + "/user/retrieveverification";

    /**
     * 找回密码
     */
    public String retrievePasswordUrl = baseUrl + "/user/retrievepasswd";

    /**
     * 获取城市列表
     */
    public String citiesUrl = baseUrl + "/user/getcitys";


    /**
     * 获取试卷列表
     */
    public String sheetListUrl = baseUrl + "/index/sheetList";

    /**
     * Index page data. It sits under the same /index prefix as the sheet list, search and
     * key-point question endpoints.
     */
    public String indexUrl = baseUrl + "/index/index";

    /**
     * 搜索题目
     */
    public String searchQuestionUrl = baseUrl + "/index/searchQuestion";

    /**
     * 修改用户信息
     */
    public String editUserInfoUrl = baseUrl + "/user/eidtuserinfo";

    /**
     * 上传头像
     */
    public String uploadAvatarUrl = baseUrl + "/user/userUploadAvatar";

    /**
     * 退出登录
     */
    public String logoutUrl = baseUrl + "/user/logout";

    /**
     * 个人中心获取用户信息
     */
    public String personalCenterUrl = baseUrl + "/user/personalCenter";


    // 小模考
    public String miniIndexUrl = baseUrl + "/mini/index";

    /**
     * 添加一次答题
     */
    public String miniAddLearnUrl = baseUrl + "/mini/addLearn";

    /**
     * 答题-历史记录
     */
    public String miniHistoryUrl = baseUrl + "/mini/history";

    /**
     * 报告
     */
    public String miniReportUrl = baseUrl + "/mini/report";

    /**
     * 题目
     */
    public String miniQuestionUrl = baseUrl + "/mini/question";

    /**
     * 答错交卷
     */
    public String miniQuestionErrorUrl = baseUrl + "/mini/question_error";


    // 考点

    /**
     * 获取题目列表
     */
    public String indexQuestionListUrl = baseUrl + "/index/questionList";

    /**
     * 添加一次答题
     */
    public String indexAddLearnUrl = baseUrl + "/index/addLearn";

    /**
     * 题目
     */
    public String indexQuestionUrl = baseUrl + "/index/question";

    /**
     * 答错交卷
     */
    public String indexQuestionErrorUrl = baseUrl + "/index/question_error";


    // 重点

    /**
     * 学习记录
     */
    public String studyRecordUrl = baseUrl + "/user/studyrecord";

    /**
     * 获取全部试卷列表
     */
    public String sheetListAllUrl = baseUrl + "/index/sheetListAll";


    // 重点报告
    public String indexReportUrl = baseUrl + "/index/report";


    // 特色闯关

    /**
     * 闯关报告
     */
    public String specialReportUrl = baseUrl + "/special/report";

    /**
     * Entry data for the special levels. The special report, question, question_error and addLearn
     * endpoints share the /special prefix.
     */
    public String specialIndexUrl = baseUrl + "/special/index";

    /**
     * 获取闯关题目
     */
    public String specialQuestionUrl = baseUrl + "/special/question";

    /**
     * 闯关答错交卷
     */
    public String specialQuestionErrorUrl = baseUrl + "/special/question_error";

    /**
     * 添加一次答题
     */
    public String specialAddLearnUrl = baseUrl + "/special/addLearn";


    /**
     * 添加收藏
     */
    public String collectAddUrl = baseUrl + "/collect/add";

    public String collectIndexUrl = baseUrl + "/collect/index";

    public String collectKnowledgeListUrl = baseUrl + "/collect/knowledge_list";

    /**
     * 根据 id 获取题目
     */
    public String questionByIdUrl = baseUrl + "/index/questionById";

    /**
     * 分享图标地址
     */
    public String shareIconUrl = "http://www.examprep.example/images/examprep-icon3.png";

    /**
     * 分享页地址
     */
    public String sharePageUrl = "http://www.examprep.example/share_page.html?questionId=";
}
