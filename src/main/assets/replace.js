// 正文页面的脚本：WebViewUtil.HTML_START / HTML_END 调用

/** 去掉正文中 span 的行内样式（隐藏的 webInfo 除外） */
function rmspanStlye() {
	var spans = document.getElementsByTagName("span");
	for (var i = 0; i < spans.length; i++) {
		if (spans[i].id != "webInfo") {
			spans[i].removeAttribute("style");
		}
	}
}

/** 点击正文图片时交给 jalnorio.openImg(序号, 用分隔符连起的全部图片地址, 分隔符) */
function prettyImage() {
	var splitKey = "@@";
	var imgs = document.getElementsByTagName("img");
	var srcs = [];
	for (var i = 0; i < imgs.length; i++) {
		srcs.push(imgs[i].src);
	}
	for (var j = 0; j < imgs.length; j++) {
		imgs[j].onclick = (function (index) {
			return function () {
				jalnorio.openImg(String(index), srcs.join(splitKey), splitKey);
			};
		})(j);
	}
}
