// Stand-in backend (stub server) module. Property fees (open switch, bills, pay, rates, direct debit, orders) and my property (list, add, certify).
module.exports = (routes, { ok, error, page, now, esc, abs, checkOrgin, user }) => {
  // CXHJN: msg "1" while the fee feature is open (store.feeOpen).
  routes['/feeOpen.do'] = (q, { store }) => checkOrgin(q, store) || ok(null, store.feeOpen);

  routes['/admin/feeOpen'] = (q, { store }) => {
    if (q.open !== '0' && q.open !== '1') return error('open 只能是 0 或 1');
    store.feeOpen = q.open;
    return ok(null, `feeOpen=${q.open}`);
  };

  // The page to answer instead of the user's own (bad orginCode, unknown yhlsh), or null.
  const deny = (q, store, needUser = true) => {
    if (checkOrgin(q, store)) return page('机构代码错误', '<p>机构代码错误</p>', 400);
    if (needUser && !user(store, q.yhlsh)) return page('请先登录', '<p>请先登录</p>', 401);
    return null;
  };
  const qs = (q, more = '') => `orginCode=${encodeURIComponent(q.orginCode)}&amp;yhlsh=${encodeURIComponent(q.yhlsh)}${more}`;
  const table = (head, rows, none) => (rows.length ? `<table border="1">\n<tr>${head.map((h) => `<th>${h}</th>`).join('')}</tr>\n` +
    `${rows.map((r) => `<tr>${r.map((c) => `<td>${c}</td>`).join('')}</tr>`).join('\n')}\n</table>` : `<p>${none}</p>`);
  const paragraphs = (text) => text.split('\n').map((t) => `<p>${esc(t)}</p>`).join('\n');
  const BILL = { 0: '未缴', 1: '已缴' };
  const bills = (q, store) => store.feeBills.filter((b) => b.yhlsh === q.yhlsh);
  const billCells = (b) => [esc(b.house), esc(b.period), esc(b.item), `${esc(b.amount)}元`];

  // Pay: the user's unpaid bills, each with its pay link.
  routes['/feePay.html'] = (q, { store }) => {
    const unpaid = bills(q, store).filter((b) => b.state === '0');
    const total = unpaid.reduce((s, b) => s + Number(b.amount), 0).toFixed(2);
    return deny(q, store) || page('物业费缴纳', table(['房号', '期间', '项目', '金额', ''], unpaid.map((b) => [...billCells(b),
      `<a href="payFee.html?${qs(q, `&amp;bid=${encodeURIComponent(b.bid)}`)}">缴纳</a>`]), '暂无待缴账单') +
      (unpaid.length ? `\n<p>待缴合计：${total}元</p>` : ''));
  };

  // The billing service can't be had: its stand-in never confirms a payment.
  const billing = () => '0';

  // Pay one bill: an order is kept with the billing answer; the bill is paid only when billing says so.
  routes['/payFee.html'] = (q, { store }) => {
    const b = bills(q, store).find((x) => x.bid === q.bid);
    const denied = deny(q, store) || (!b && page('账单不存在', '<p>账单不存在</p>', 404)) ||
      (b.state === '1' && page('账单已缴', '<p>该账单已缴纳</p>', 409));
    if (denied) return denied;
    const order = { oid: `o${store.feeOrders.length + 1}`, yhlsh: b.yhlsh, bid: b.bid, amount: b.amount, time: now() };
    order.state = billing(order);
    store.feeOrders.push(order);
    if (order.state === '1') [b.state, b.paytime] = ['1', order.time];
    return page(order.state === '1' ? '支付成功' : '支付未完成', `<p>订单 ${order.oid}：${esc(b.period)}${esc(b.item)} ${esc(b.amount)}元，` +
      `${order.state === '1' ? '已支付' : '未支付，账单仍为未缴'}。</p>\n<p><a href="feePay.html?${qs(q)}">返回缴费</a></p>`);
  };

  // Query: all the user's bills and their state; each opens its detail page (bridge message 1).
  routes['/feeQuery.html'] = (q, { store, base }) => deny(q, store) || page('物业费查询', table(['房号', '期间', '项目', '金额', '状态'],
    bills(q, store).map((b) => [...billCells(b), `<a href="javascript:android.clickOnAndroid('1@@${abs(base,
      `feeBill.html?orginCode=${encodeURIComponent(q.orginCode)}&yhlsh=${encodeURIComponent(q.yhlsh)}&bid=${encodeURIComponent(b.bid)}`)}')">` +
      `${BILL[b.state]}</a>`]), '暂无账单'));

  routes['/feeBill.html'] = (q, { store }) => {
    const b = bills(q, store).find((x) => x.bid === q.bid);
    return deny(q, store) || (b ? page(`${b.period}${b.item}`, table(['房号', '期间', '项目', '金额'], [billCells(b)], '') +
      `\n<p>状态：${BILL[b.state]}${b.paytime ? `（${esc(b.paytime)}缴纳）` : ''}</p>`) : page('账单不存在', '<p>账单不存在</p>', 404));
  };

  routes['/tariff.html'] = (q, { store }) => deny(q, store, false) ||
    page('物业费标准', table(['项目', '标准'], store.feeRates.map((r) => [esc(r.name), `${esc(r.price)}${esc(r.unit)}`]), '暂无收费标准'));

  routes['/withholding.html'] = (q, { store }) => deny(q, store, false) ||
    page(store.feeWithholding.title, paragraphs(store.feeWithholding.text));

  routes['/feeOrder.html'] = (q, { store }) => deny(q, store) || page('缴费订单', table(['订单号', '账单', '金额', '时间', '状态'],
    store.feeOrders.filter((o) => o.yhlsh === q.yhlsh).map((o) => {
      const b = store.feeBills.find((x) => x.bid === o.bid);
      return [esc(o.oid), esc(b.period + b.item), `${esc(o.amount)}元`, esc(o.time), o.state === '1' ? '已支付' : '未支付'];
    }), '暂无订单'));

  const HOUSE = { 0: '待认证', 1: '已认证', 2: '认证审核中' };
  const houses = (q, store) => store.properties.filter((h) => h.yhlsh === q.yhlsh);
  // Every room of the address tree, named as the users' addresses are ("一期1号楼1单元101").
  const rooms = (nodes, pre = '') => nodes.flatMap((n) => (n.childList ? rooms(n.childList, pre + n.name) : [pre + n.name]));

  routes['/myProperty.html'] = (q, { store }) => deny(q, store) || page('我的房产', table(['房号', '业主', '状态'],
    houses(q, store).map((h) => [esc(h.house), esc(h.owner), HOUSE[h.state]]), '暂无房产，请点右上角添加'));

  // Certification link of a property: a bridge message 6 whose pid is the certification page.
  const certLink = (q, base, h) => `<a href="javascript:android.clickOnAndroid('6@@${abs(base, `certify.html?orginCode=` +
    `${encodeURIComponent(q.orginCode)}&yhlsh=${encodeURIComponent(q.yhlsh)}&hid=${encodeURIComponent(h.hid)}`)}')">去认证</a>`;

  routes['/addProperty.html'] = (q, { store, base }) => {
    const u = user(store, q.yhlsh);
    return deny(q, store) || page('房产添加', `<form action="saveProperty.html" method="get">\n` +
      `<input type="hidden" name="orginCode" value="${esc(q.orginCode)}">\n<input type="hidden" name="yhlsh" value="${esc(q.yhlsh)}">\n` +
      `<p>房号 <select name="house">${rooms(store.address).map((r) => `<option>${esc(r)}</option>`).join('')}</select></p>\n` +
      `<p>业主 <input name="owner" value="${esc(u.yhmc)}"></p>\n<p><input type="submit" value="添加"></p>\n</form>\n` +
      table(['待认证房产', ''], houses(q, store).filter((h) => h.state === '0').map((h) => [esc(h.house), certLink(q, base, h)]), ''));
  };

  routes['/saveProperty.html'] = (q, { store, base }) => {
    const owner = (q.owner || '').trim();
    const denied = deny(q, store) || (!rooms(store.address).includes(q.house) && page('房号错误', '<p>请选择房号</p>', 400)) ||
      (!owner && page('请填写业主', '<p>请填写业主姓名</p>', 400)) ||
      (houses(q, store).some((h) => h.house === q.house) && page('房产已添加', '<p>该房产已添加</p>', 409));
    if (denied) return denied;
    const h = { hid: `h${store.properties.length + 1}`, yhlsh: q.yhlsh, house: q.house, owner, state: '0' };
    store.properties.push(h);
    return page('房产已添加', `<p>${esc(h.house)} 已添加，认证后即可办理缴费等业务。</p>\n<p>${certLink(q, base, h)}</p>`);
  };

  // Certification: the property's form; with certNo the request is kept and awaits the office's review.
  routes['/certify.html'] = (q, { store }) => {
    const h = houses(q, store).find((x) => x.hid === q.hid);
    const denied = deny(q, store) || (!h && page('房产不存在', '<p>房产不存在</p>', 404));
    if (denied) return denied;
    const certNo = (q.certNo || '').trim();
    if (certNo && h.state === '0') [h.state, h.certNo] = ['2', certNo];
    return page('房产认证', `<p>${esc(h.house)}（业主 ${esc(h.owner)}）：${HOUSE[h.state]}</p>\n` + (h.state !== '0' ? '' :
      `<form action="certify.html" method="get">\n${['orginCode', 'yhlsh', 'hid'].map((k) =>
        `<input type="hidden" name="${k}" value="${esc(q[k])}">`).join('\n')}\n` +
      '<p>产权证号 <input name="certNo"></p>\n<p><input type="submit" value="提交认证"></p>\n</form>'));
  };
};
